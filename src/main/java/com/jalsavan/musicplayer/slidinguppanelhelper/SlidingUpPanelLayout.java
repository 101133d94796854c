package com.jalsavan.musicplayer.slidinguppanelhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the main content (child 0) and a player panel (child 1) that sits collapsed at the
 * bottom, showing only its header bar (the panel's first child), or covers the whole layout
 * when expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private float slideOffset = 0f;
    /**
     * The header bar's height, taken in onMeasure and used by onLayout.
     */
    private int collapsedHeight;
    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * Moves the panel to the state at once (0 collapsed, 0.5 anchored, 1 expanded; hidden lies
     * below the layout and reports 0), then tells the listener the offset and the new state.
     */
    public void setPanelState(PanelState state) {
        panelState = state;
        slideOffset = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f : 0f;
        // The panel moves in the next layout pass; callbacks below may run before it is drawn
        // there.
        requestLayout();

        // Without a listener the state still changes; only the callbacks are skipped.
        if (panelSlideListener == null)
            return;
        // The panel is child 1; the listener gets the offset before the state callback.
        View panel = getChildAt(1);
        panelSlideListener.onPanelSlide(panel, slideOffset);
        switch (state) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                panelSlideListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                panelSlideListener.onPanelHidden(panel);
                break;
        }
    }

    /**
     * The panel is measured at the full size; the content gets the height above the panel's
     * header bar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        View panel = getChildAt(1);
        panel.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The panel must be a ViewGroup whose first child is the header bar, and it must be
        // measured first so that height is known.
        collapsedHeight = ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();

        // With height 1000 and a 120 header, the content gets 880 and stays clear of the collapsed
        // bar.
        getChildAt(0).measure(exactWidth,
                MeasureSpec.makeMeasureSpec(height - collapsedHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height - collapsedHeight);

        // With height 1000 and header 120: collapsed top 880, anchored 440, expanded 0, hidden
        // 1000.
        int panelTop = panelState == PanelState.HIDDEN ? height
                : (int) ((1 - slideOffset) * (height - collapsedHeight));
        // The panel is always full height; whatever lies past the bottom is outside the layout.
        getChildAt(1).layout(0, panelTop, width, panelTop + height);
    }
}

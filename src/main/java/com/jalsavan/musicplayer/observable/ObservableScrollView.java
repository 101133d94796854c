/*
 * Tracks the scroll direction and touch state and reports both to one listener. dispatchTouchEvent
 * resets the state when a touch goes down and reports the final direction on up or cancel. Between
 * those events, onScrollChanged updates the direction and passes the new offset along with the
 * firstScroll and dragging flags that the touch set.
 */
package com.jalsavan.musicplayer.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scroll position and touches to ScrollCallbacks.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollCallbacks callbacks;
    /**
     * Holds the last scrollY seen, which the next one is compared against to choose UP or DOWN; it
     * starts at 0.
     */
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;
    private boolean firstScroll;
    private boolean dragging;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // An unchanged t keeps the previous direction.
        if (t > prevScrollY)
            scrollState = ScrollState.UP;
        else if (t < prevScrollY)
            scrollState = ScrollState.DOWN;
        prevScrollY = t;

        if (callbacks != null)
            callbacks.onScrollChanged(t, firstScroll, dragging);
        // Cleared after each report, so only the first scroll following a down carries firstScroll
        // as true.
        firstScroll = false;
    }

    /**
     * Sees every touch, including those a row takes, so down and up are always reported.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts as STOP, so a tap without any scroll reports STOP on release.
                scrollState = ScrollState.STOP;
                firstScroll = true;
                dragging = true;
                if (callbacks != null)
                    callbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstScroll = false;
                dragging = false;
                if (callbacks != null)
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

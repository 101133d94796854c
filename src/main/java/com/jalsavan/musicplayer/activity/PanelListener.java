/*
 * Keeps the activity's panelExpanded flag and its two header views in step with the sliding
 * panel's position. The first header shows when the panel is collapsed, and the second when it is
 * fully expanded.
 */
package com.jalsavan.musicplayer.activity;

import android.util.Log;
import android.view.View;

import com.jalsavan.musicplayer.slidinguppanelhelper.SlidingUpPanelLayout;

class PanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final DashboardActivity activity;

    PanelListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelHidden(View panel) {
        Log.i("DASHBOARD_SLIDE", "onPanelHidden");
    }

    @Override
    public void onPanelSlide(View panel, float currentProgress) {
        Log.i("DASHBOARD_SLIDE", "onPanelSlide, offset " + currentProgress);
        // An offset of exactly 0 means collapsed, so the first header shows and the second is made
        // invisible but keeps its space.
        if (currentProgress == 0.0F) {
            activity.panelExpanded = false;
            activity.topViewOne.setVisibility(View.VISIBLE);
            activity.topViewTwo.setVisibility(View.INVISIBLE);
        } else if (!(currentProgress > 0.0F) || !(currentProgress < 1.0F)) {
            activity.panelExpanded = true;
            activity.topViewOne.setVisibility(View.INVISIBLE);
            activity.topViewTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelAnchored(View view) {
        Log.i("DASHBOARD_SLIDE", "onPanelAnchored");
    }

    @Override
    public void onPanelCollapsed(View view) {
        Log.i("DASHBOARD_SLIDE", "onPanelCollapsed");
        // The collapse and expand events set the flag again, independent of the offsets reported
        // during the slide.
        activity.panelExpanded = false;
    }

    @Override
    public void onPanelExpanded(View view) {
        Log.i("DASHBOARD_SLIDE", "onPanelExpanded");
        activity.panelExpanded = true;
    }
}

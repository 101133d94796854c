/*
 * Click handler that logs and then collapses the activity's sliding panel; it leaves the
 * activity's panelExpanded flag unchanged.
 */
package com.jalsavan.musicplayer.activity;

import android.util.Log;
import android.view.View;

import com.jalsavan.musicplayer.slidinguppanelhelper.SlidingUpPanelLayout;

class CollapsePanelClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    CollapsePanelClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("SLIDEPANEL", "COLLAPSED");
        activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}

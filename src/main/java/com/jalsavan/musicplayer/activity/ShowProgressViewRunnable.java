package com.jalsavan.musicplayer.activity;

import android.view.View;

/**
 * Makes dragView visible when run; it never hides it.
 */
class ShowProgressViewRunnable implements Runnable {
    final DashboardActivity activity;

    ShowProgressViewRunnable(DashboardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dragView.setVisibility(View.VISIBLE);
    }
}

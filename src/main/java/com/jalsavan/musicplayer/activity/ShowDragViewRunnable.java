/*
 * Makes the activity's drag view visible when run; because it touches a view, it must run on the
 * main thread.
 */
package com.jalsavan.musicplayer.activity;

import android.view.View;

class ShowDragViewRunnable implements Runnable {
    final DashboardActivity activity;

    ShowDragViewRunnable(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dragView.setVisibility(View.VISIBLE);
    }
}

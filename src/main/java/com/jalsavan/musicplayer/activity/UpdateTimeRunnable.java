/*
 * Sets the activity's time label to text fixed at construction, so a runnable posted earlier shows
 * the value captured then, not a fresh one.
 */
package com.jalsavan.musicplayer.activity;

class UpdateTimeRunnable implements Runnable {
    final DashboardActivity activity;
    final String text;

    UpdateTimeRunnable(DashboardActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.timeProgress.setText(text);
    }
}

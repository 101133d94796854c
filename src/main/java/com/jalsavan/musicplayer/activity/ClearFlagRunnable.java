/*
 * Resets the activity's backPressedOnce flag when run; it changes nothing else, so running it more
 * than once is harmless.
 */
package com.jalsavan.musicplayer.activity;

class ClearFlagRunnable implements Runnable {
    final DashboardActivity activity;

    ClearFlagRunnable(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}

/*
 * Confirmation callback that asks the activity to refresh the current song; the success value is
 * never read, so a refresh follows any answer.
 */
package com.jalsavan.musicplayer.activity;

import com.jalsavan.musicplayer.util.DialogUtils;

class RefreshCallback implements DialogUtils.ConfirmCallback {
    final DashboardActivity activity;

    RefreshCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        activity.refreshCurrentSong();
    }
}

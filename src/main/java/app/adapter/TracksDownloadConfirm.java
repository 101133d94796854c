/*
 * Gets the answer to the download confirmation dialog. A yes shows the adapter's reward ad with a
 * TracksDownloadCallback for its closing; a no ends the flow.
 */
package app.adapter;

import com.jalsavan.musicplayer.util.DialogUtils;

class TracksDownloadConfirm implements DialogUtils.ConfirmCallback{
    final TracksDownloadPrompt owner;

    TracksDownloadConfirm(TracksDownloadPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Boolean result) {
        if (result) {
            owner.owner.adapter.rewardAd.show(new TracksDownloadCallback(this));
        }
    }
}

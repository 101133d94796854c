/*
 * Receives the answer to the download confirmation dialog. A yes shows the adapter's reward ad,
 * whose closing triggers AllSongsDownloadCallback; a no ends the flow.
 */
package app.adapter;

import com.jalsavan.musicplayer.util.DialogUtils;

class AllSongsDownloadConfirm implements DialogUtils.ConfirmCallback{
    final AllSongsDownloadPrompt owner;

    AllSongsDownloadConfirm(AllSongsDownloadPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Boolean result) {
        if (result) {
            owner.owner.adapter.rewardAd.show(new AllSongsDownloadCallback(this));
        }
    }
}

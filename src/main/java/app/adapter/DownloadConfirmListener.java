/*
 * Second step of the download chain: a yes answer to the confirm dialog shows the reward ad, and
 * closing that ad starts the download.
 */
package app.adapter;

import com.jalsavan.musicplayer.util.DialogUtils;

class DownloadConfirmListener implements DialogUtils.ConfirmCallback {
    final VideoPromptCallback prompt;
    DownloadConfirmListener(VideoPromptCallback prompt) {
        this.prompt = prompt;
    }
    @Override
    public void onResult(Boolean option) {
        if (option)
            prompt.listener.adapter.rewardAd.show(new DownloadAfterRewardListener(this));
    }
}

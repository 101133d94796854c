/*
 * Starts the track download once the reward ad closes, whether or not a reward was earned; the
 * context and song are reached back through the confirm and prompt objects.
 */
package app.adapter;

import app.ads.RewardAd;

import com.jalsavan.musicplayer.util.MusicDownloader;

class DownloadAfterRewardListener implements RewardAd.OnRewardClosedListener {
    final DownloadConfirmListener confirm;
    DownloadAfterRewardListener(DownloadConfirmListener confirm) {
        this.confirm = confirm;
    }
    @Override
    public void onClosed(boolean rewardEarned) {
        MusicDownloader.downloadTrack(confirm.prompt.listener.adapter.context, confirm.prompt.listener.song);
    }
}

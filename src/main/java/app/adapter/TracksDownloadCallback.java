/*
 * Final step of the TracksAdapter download chain: once the reward ad closes, it downloads the song
 * held three owners up (confirm, prompt, listener), whatever isRewarded is.
 */
package app.adapter;

import app.ads.RewardAd;
import com.jalsavan.musicplayer.util.MusicDownloader;

class TracksDownloadCallback implements RewardAd.OnRewardClosedListener{
    final TracksDownloadConfirm owner;

    TracksDownloadCallback(TracksDownloadConfirm owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed(boolean isRewarded) {
        MusicDownloader.downloadTrack(owner.owner.owner.adapter.activity, owner.owner.owner.song);
    }
}

/*
 * Last step of the AllSongsAdapter download chain: when the reward ad closes, it downloads the
 * song held three owners up (confirm, prompt, listener), whatever isRewarded is.
 */
package app.adapter;

import app.ads.RewardAd;
import com.jalsavan.musicplayer.util.MusicDownloader;

class AllSongsDownloadCallback implements RewardAd.OnRewardClosedListener{
    final AllSongsDownloadConfirm owner;

    AllSongsDownloadCallback(AllSongsDownloadConfirm owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed(boolean isRewarded) {
        MusicDownloader.downloadTrack(owner.owner.owner.adapter.context, owner.owner.owner.song);
    }
}

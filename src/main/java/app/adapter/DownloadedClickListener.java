/*
 * Handles a tap on a downloaded-track card. It counts the click for interstitial ads, then toggles
 * play/pause if the tapped track is the player's current, non-stopped track; otherwise it plays
 * the adapter's whole list starting at that track.
 */
package app.adapter;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

class DownloadedClickListener implements View.OnClickListener {
    final int position;
    final DownloadedAdapter adapter;

    DownloadedClickListener(DownloadedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        InterstitialAdManager.incrementClickCount(adapter.activity);
        // Looked up at click time by the position captured when the card was bound.
        Track song = adapter.songs.get(position);
        if (song != null) {
            if (PlayerManager.getInstance().isCurrentTrack(song) && !PlayerManager.getInstance().isStopped()) {
                PlayerManager.getInstance().togglePlayPause(song);
            } else {
                PlayerManager.getInstance().playTracks(adapter.songs, song, (int) adapter.lastId, adapter.viewMode);
            }
        }
    }
}

/*
 * Handles a tap on a favorites card. It counts the click for interstitial ads, then toggles
 * play/pause when the tapped track is current in the player and not stopped; otherwise it starts
 * the adapter's whole list from that track.
 */
package app.adapter;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

class FavoritesClickListener implements View.OnClickListener {
    final int position;
    final FavoritesAdapter adapter;
    FavoritesClickListener(FavoritesAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        InterstitialAdManager.incrementClickCount(adapter.activity);
        // Read at click time, so the track is whatever the list holds at this position then.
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

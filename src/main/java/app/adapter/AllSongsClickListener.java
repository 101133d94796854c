/*
 * Handles a tap on an AllSongsAdapter row. It counts the click for interstitial ads, then either
 * toggles play/pause of the track already loaded in the player or plays the adapter's whole list
 * starting from the tapped track.
 */
package app.adapter;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

class AllSongsClickListener implements View.OnClickListener {
    final int position;
    final AllSongsAdapter adapter;
    AllSongsClickListener(AllSongsAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        InterstitialAdManager.incrementClickCount(adapter.context);
        // The track is read from the adapter's current list at click time, using the position
        // captured at bind.
        Track song = adapter.songs.get(position);
        if (song != null) {
            // Same track as the current one: toggle it, otherwise start the list from this track
            if (PlayerManager.getInstance().isCurrentTrack(song) && !PlayerManager.getInstance().isStopped()) {
                PlayerManager.getInstance().togglePlayPause(song);
                return;
            }
            PlayerManager.getInstance().playTracks(adapter.songs, song, (int) adapter.lastId, adapter.viewMode);
        }
    }
}

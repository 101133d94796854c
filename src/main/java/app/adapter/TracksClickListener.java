/*
 * Handles a tap on a TracksAdapter card. If the tapped track is the player's current one and
 * playback is not stopped, it toggles play/pause; otherwise it plays the adapter's whole list
 * starting at that track. It does not count the click for interstitial ads.
 */
package app.adapter;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

class TracksClickListener implements View.OnClickListener {
    final int position;
    final TracksAdapter adapter;
    TracksClickListener(TracksAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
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

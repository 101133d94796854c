/*
 * Handles a tap on a TracksAdapter card. It counts the click for interstitial ads, then toggles
 * play/pause if the player holds the tapped track and is not stopped; otherwise it plays the
 * adapter's whole list from the tapped track.
 */
package app.adapter;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

/**
 * TracksAdapter row click; uses its songs, lastId and viewMode.
 */
class SongListClickListener implements View.OnClickListener {
    final int position;
    final TracksAdapter adapter;
    SongListClickListener(TracksAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        InterstitialAdManager.incrementClickCount(adapter.activity);
        // The position was fixed at bind; the track is read from the current list on click.
        Track song = adapter.songs.get(position);
        if (song != null){
            if (PlayerManager.getInstance().isCurrentTrack(song) && !PlayerManager.getInstance().isStopped()) {
                PlayerManager.getInstance().togglePlayPause(song);
            } else {
                // lastId is narrowed to int when passed as the playing id.
                PlayerManager.getInstance().playTracks(adapter.songs, song, (int) adapter.lastId, adapter.viewMode);
            }
        }
    }
}

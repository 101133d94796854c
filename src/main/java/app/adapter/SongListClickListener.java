package app.adapter;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;

/**
 * TrackAdapter row click; uses its tracks, playingId and queueMode instead of songs, lastId and
 * viewMode.
 */
class SongListClickListener implements View.OnClickListener {
    final int position;
    final TrackAdapter adapter;
    SongListClickListener(TrackAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Counted before the null check, so every click counts.
        InterstitialAdManager.incrementClickCount(adapter.activity);
        Track song = adapter.tracks.get(position);
        if (song != null){
            if (PlayerManager.getInstance().isCurrentTrack(song) && !PlayerManager.getInstance().isStopped()) {
                PlayerManager.getInstance().togglePlayPause(song);
            } else {
                // playingId is narrowed to int when passed as the playing id.
                PlayerManager.getInstance().playTracks(adapter.tracks, song, (int) adapter.playingId, adapter.queueMode);
            }
        }
    }
}

/*
 * Runs once the media player has prepared the track. It marks playback as unpaused, makes the
 * track current, restores any saved position and starts or stops MusicPlayerService depending on
 * whether a current track exists. It then posts the prepared and started events and starts the
 * progress timer before starting the player itself.
 */
package com.jalsavan.musicplayer.manager;

import android.content.Intent;
import android.media.MediaPlayer;

import app.model.Track;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

class TrackPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerManager playbackManager;
    final Track track;

    TrackPreparedListener(PlayerManager playbackManager, Track track) {
        this.playbackManager = playbackManager;
        this.track = track;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.playbackManager.paused = false;
        // Resetting lastPosition lets ProgressUpdateRunnable report the first position above zero.
        this.playbackManager.lastPosition = 0;
        PreferenceManager.currentTrack = track;
        EventManager.getInstance().postEvent(EventManager.EVENT_TRACK_PREPARED, track);

        if (this.playbackManager.mediaPlayer != null) {
            try {
                if (PreferenceManager.currentTrack.playbackProgress != 0.0F) {
                    // Saved progress is restored as a fraction of the duration: 0.25 of 200000 ms
                    // seeks to 50000 ms.
                    int seekPosition = (int) (this.playbackManager.mediaPlayer.getDuration() * PreferenceManager.currentTrack.playbackProgress);
                    this.playbackManager.mediaPlayer.seekTo(seekPosition);
                }
            } catch (Exception error) {
                // A failed seek drops the saved position, so the track plays from the start.
                PreferenceManager.currentTrack.playbackProgress = 0.0F;
                PreferenceManager.currentTrack.downloadState = 0;
            }
        } else if (this.playbackManager.streamPlayer != null && PreferenceManager.currentTrack.playbackProgress == 1.0F) {
            PreferenceManager.currentTrack.playbackProgress = 0.0F;
        }

        // currentTrack was just set to track, so the service is stopped only when this listener
        // was built with a null track.
        if(PreferenceManager.currentTrack != null){
            Intent intent=new Intent(ApplicationDMPlayer.context, MusicPlayerService.class);
            ApplicationDMPlayer.context.startService(intent);
        }else{
            Intent intent=new Intent(ApplicationDMPlayer.context, MusicPlayerService.class);
            ApplicationDMPlayer.context.stopService(intent);
        }

        EventManager.getInstance().postEvent(EventManager.EVENT_PLAYBACK_STARTED, track);
        this.playbackManager.startProgressTimer();
        this.playbackManager.mediaPlayer.start();
    }
}

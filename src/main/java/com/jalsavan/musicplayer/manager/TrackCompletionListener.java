/*
 * Resets the finished track's progress to zero so it starts from the beginning next time. It then
 * plays the next queued track when the queue holds more than one entry, and otherwise completes
 * playback.
 */
package com.jalsavan.musicplayer.manager;

import android.media.MediaPlayer;

class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerManager playbackManager;

    TrackCompletionListener(PlayerManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PreferenceManager.currentTrack.playbackProgress = 0.0F;
        PreferenceManager.currentTrack.downloadState = 0;
        if (!PreferenceManager.queue.isEmpty() && PreferenceManager.queue.size()>1) {
            this.playbackManager.playNextTrack(true);
        } else {
            this.playbackManager.completeTrack(true, true);
        }
    }
}

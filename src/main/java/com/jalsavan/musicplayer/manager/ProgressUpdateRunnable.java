/*
 * Main-thread step of the playback progress timer. It runs only while a current track exists, some
 * player is set and playback is not paused. It reads the position from the media player or the
 * stream byte count and stores the played fraction and a position value on the current track. It
 * then posts EVENT_PROGRESS_UPDATE with the track id and the fraction. Ticks are dropped while
 * skipTicks is nonzero or when the position has not moved on.
 */
package com.jalsavan.musicplayer.manager;

class ProgressUpdateRunnable implements Runnable {
    final ProgressTimerTask timerTask;

    ProgressUpdateRunnable(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (PreferenceManager.currentTrack != null && (this.timerTask.playbackManager.mediaPlayer != null || this.timerTask.playbackManager.streamPlayer != null) && !this.timerTask.playbackManager.paused) {
            try {
                // Each pending skip uses up one tick, so a skipTicks of 3 drops the next three
                // updates.
                if (this.timerTask.playbackManager.skipTicks != 0) {
                    this.timerTask.playbackManager.skipTicks--;
                    return;
                }
                float playbackProgress = 0.0F;
                int currentProgress;
                if (this.timerTask.playbackManager.mediaPlayer != null) {
                    currentProgress = this.timerTask.playbackManager.mediaPlayer.getCurrentPosition();
                    // Fraction of the duration played; for example 30000 ms of 120000 ms gives
                    // 0.25.
                    playbackProgress = (float) currentProgress / this.timerTask.playbackManager.mediaPlayer.getDuration();
                    // A position equal to or behind the last one, as after a backward seek, posts
                    // nothing until it passes lastPosition again.
                    if (currentProgress <= this.timerTask.playbackManager.lastPosition) {
                        return;
                    }
                } else {
                    // The position comes from bytes read divided by 48, so 4800 bytes gives 100;
                    // on this path only an unchanged value is skipped.
                    currentProgress = (int) (this.timerTask.playbackManager.streamBytesRead / 48.0F);
                    playbackProgress = (float) this.timerTask.playbackManager.streamBytesRead / this.timerTask.playbackManager.streamBytesTotal;
                    if (currentProgress == this.timerTask.playbackManager.lastPosition) {
                        return;
                    }
                }

                this.timerTask.playbackManager.lastPosition = currentProgress;
                PreferenceManager.currentTrack.playbackProgress = playbackProgress;
                // Integer division, so a lastPosition of 65432 stores 65.
                PreferenceManager.currentTrack.downloadState = this.timerTask.playbackManager.lastPosition / 1000;
                EventManager.getInstance().postEvent(EventManager.EVENT_PROGRESS_UPDATE, PreferenceManager.currentTrack.getTrackId(), playbackProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

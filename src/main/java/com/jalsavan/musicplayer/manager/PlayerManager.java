package com.jalsavan.musicplayer.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.model.Track;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Plays PreferenceManager.queue with a MediaPlayer, one track at a time, and reports through
 * EventManager. The player is stopped when no MediaPlayer is loaded; a loaded one is playing
 * (also while it prepares) or paused.
 */
public class PlayerManager {
    /**
     * This is created eagerly, and every caller shares the one player.
     */
    private static final PlayerManager instance = new PlayerManager();

    /** Guards the progress timer. */
    final Object lock = new Object();
    MediaPlayer mediaPlayer;
    /** Raw PCM output for streamed audio; tracks play through mediaPlayer, so it stays null. */
    AudioTrack streamPlayer;
    /**
     * This is only meaningful while mediaPlayer is set; releasePlayer clears it.
     */
    boolean paused;
    /** Progress ticks to swallow before reporting again. */
    int skipTicks;
    /** The last reported position, in ms. */
    int lastPosition;
    long streamBytesRead;
    long streamBytesTotal;

    /**
     * A change here takes effect only at the next setPlayMode call.
     */
    public boolean shuffleOn;
    /** 1 starts the queue again after its last track, 0 stops there. */
    public int repeatMode;

    private Timer progressTimer;

    public static PlayerManager getInstance() {
        return instance;
    }

    public Track getCurrentTrack() {
        return PreferenceManager.currentTrack;
    }

    /** The same track: equal id and file, as lists fetched separately hold their own objects. */
    public boolean isCurrentTrack(Track track) {
        Track current = PreferenceManager.currentTrack;
        return track != null && current != null && TextUtils.equals(track.getTrackId(), current.getTrackId())
                && TextUtils.equals(track.getTrackFile(), current.getTrackFile());
    }

    public boolean isTrackLoaded(Track track) {
        // A player exists for this track, even one that is still preparing.
        return mediaPlayer != null && isCurrentTrack(track);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && !paused;
    }

    /** True also when nothing is loaded, so a play/pause key starts the current track again. */
    public boolean isPaused() {
        return !isPlaying();
    }

    public boolean isStopped() {
        return mediaPlayer == null;
    }

    /** 0 stopped, 1 playing, 2 paused. */
    public int getPlayerState() {
        if (isStopped()) {
            return 0;
        }
        return paused ? 2 : 1;
    }

    /**
     * Makes the list the queue and plays track from it. The list is copied, since adapters keep
     * changing their own. id (the list's id) and mode (DEFAULT_PLAY_MODE) do not change playback.
     */
    public void playTracks(List<Track> list, Track track, int id, int mode) {
        // originalQueue keeps the given order, so that setPlayMode can restore it when shuffle is
        // off.
        PreferenceManager.originalQueue.clear();
        PreferenceManager.originalQueue.addAll(list);
        // startTrack must come first, because setPlayMode reads currentTrack to put it at the
        // front when shuffling.
        startTrack(track);
        setPlayMode(mode);
    }

    /** Resumes the track when it is loaded and paused, otherwise loads it and plays it. */
    public void play(Track track) {
        if (track == null) {
            return;
        }
        // A different track, or no loaded player, is loaded from scratch; it starts playing once
        // prepared.
        if (!isTrackLoaded(track)) {
            startTrack(track);
            return;
        }
        // The same track is already playing, or still preparing, so there is nothing to do.
        if (!paused) {
            return;
        }
        try {
            mediaPlayer.start();
            paused = false;
            startProgressTimer();
            EventManager.getInstance().postEvent(EventManager.PLAYER_UPDATE, track.getTrackId(), Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause(Track track) {
        if (!isTrackLoaded(track) || paused) {
            return;
        }
        // The timer stops first, so no tick reports progress after the pause.
        stopProgressTimer();
        try {
            mediaPlayer.pause();
            paused = true;
            // Boolean.FALSE marks a pause or a resume, not a close.
            EventManager.getInstance().postEvent(EventManager.PLAYER_UPDATE, track.getTrackId(), Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePlayPause(Track track) {
        if (isPlaying()) {
            pause(track);
        } else {
            play(track);
        }
    }

    /**
     * Stops and releases the player. The current track stays, so play(track) loads it again and
     * its saved progress is restored once prepared.
     *
     * @param notify      post PLAYER_UPDATE [trackId, true]
     * @param stopService stop MusicPlayerService, which takes its notification away
     */
    public void close(Context context, boolean notify, boolean stopService) {
        // The player is released before the service stops and before listeners hear of it, so they
        // see isStopped() as true.
        releasePlayer();
        if (stopService) {
            context.stopService(new Intent(context, MusicPlayerService.class));
        }
        if (notify && PreferenceManager.currentTrack != null) {
            EventManager.getInstance().postEvent(EventManager.PLAYER_UPDATE, PreferenceManager.currentTrack.getTrackId(), Boolean.TRUE);
        }
    }

    public void playNext() {
        playNextTrack(false);
    }

    public void playPrevious() {
        // With an empty queue the current track simply plays on.
        if (PreferenceManager.queue.isEmpty()) {
            return;
        }
        // If the current track is not in the queue, indexOf gives -1 and this gives -2. Any
        // negative index wraps to the last track; for example, from index 0 in a queue of 4 it
        // plays index 3.
        int index = PreferenceManager.queue.indexOf(PreferenceManager.currentTrack) - 1;
        if (index < 0) {
            index = PreferenceManager.queue.size() - 1;
        }
        startTrack(PreferenceManager.queue.get(index));
    }

    /**
     * Plays the track after the current one. Past the end the queue starts again, except after a
     * completion with repeatMode 0, which stops playback.
     */
    void playNextTrack(boolean byCompletion) {
        if (PreferenceManager.queue.isEmpty()) {
            return;
        }
        // A current track missing from the queue gives index 0, the first track.
        int index = PreferenceManager.queue.indexOf(PreferenceManager.currentTrack) + 1;
        if (index >= PreferenceManager.queue.size()) {
            // Only a natural end obeys repeatMode 0. Pressing next on the last track wraps to the
            // first.
            if (byCompletion && repeatMode == 0) {
                completeTrack(true, true);
                return;
            }
            index = 0;
        }
        startTrack(PreferenceManager.queue.get(index));
    }

    /** Ends playback after a completion; the finished track stays current, to be played again. */
    void completeTrack(boolean notify, boolean stopService) {
        // This uses the application's context, since no caller passes one here.
        close(ApplicationDMPlayer.context, notify, stopService);
    }

    /** Seeks the loaded track to a fraction of its duration, e.g. 0.5 for the middle. */
    public void seekTo(Track track, float fraction) {
        if (!isTrackLoaded(track)) {
            return;
        }
        try {
            // Duration in ms times the fraction; for example, 200000 ms at 0.25 gives 50000.
            int position = (int) (mediaPlayer.getDuration() * fraction);
            mediaPlayer.seekTo(position);
            // lastPosition follows the seek target without waiting for the player.
            lastPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders the queue: with shuffleOn the current track first and the rest shuffled, otherwise
     * the order the queue was given in. mode is DEFAULT_PLAY_MODE, the only one.
     */
    public void setPlayMode(int mode) {
        Track current = PreferenceManager.currentTrack;
        PreferenceManager.queue.clear();
        PreferenceManager.queue.addAll(PreferenceManager.originalQueue);
        // remove returns false when the current track is not in the list, and then the queue keeps
        // the given order even with shuffle on.
        if (shuffleOn && PreferenceManager.queue.remove(current)) {
            Collections.shuffle(PreferenceManager.queue);
            // The current track goes first, so next and previous move through the shuffled rest
            // from there.
            PreferenceManager.queue.add(0, current);
        }
    }

    /** Runs ProgressTimerTask every 200 ms until the player pauses or closes. */
    void startProgressTimer() {
        synchronized (lock) {
            if (progressTimer != null) {
                // Any running timer is cancelled first, so only one ever ticks.
                progressTimer.cancel();
            }
            progressTimer = new Timer();
            // The first tick runs without delay and then every 200 ms, on the Timer's own thread
            // rather than the main thread.
            progressTimer.schedule(new ProgressTimerTask(this), 0, 200);
        }
    }

    private void stopProgressTimer() {
        synchronized (lock) {
            if (progressTimer != null) {
                progressTimer.cancel();
                // Clearing the field lets a later stop, or a later start, see that no timer is
                // running.
                progressTimer = null;
            }
        }
    }

    private void releasePlayer() {
        stopProgressTimer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null is what marks the player as stopped for isStopped and isPlaying.
            mediaPlayer = null;
        }
        // These are reset so the next player starts unpaused, at position 0.
        paused = false;
        lastPosition = 0;
    }

    /**
     * Loads the track into a new MediaPlayer, which TrackPreparedListener starts once prepared.
     * The track becomes current and is saved before SONG_CHANGED [track] is posted; a track left
     * for another one starts from its beginning next time.
     */
    private void startTrack(Track track) {
        Track previous = PreferenceManager.currentTrack;
        if (previous != null && !isCurrentTrack(track)) {
            // This happens only when switching to a different track; restarting the same track
            // keeps its progress.
            previous.playbackProgress = 0.0F;
            previous.downloadState = 0;
        }
        // The old player is released before currentTrack changes, so no old state remains under
        // the new track.
        releasePlayer();
        PreferenceManager.currentTrack = track;
        // The track is saved before loading, so it stays chosen even if the load below fails.
        PreferenceManager.saveTrack(ApplicationDMPlayer.context, track);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new TrackPreparedListener(this, track));
            mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this));
            mediaPlayer.setDataSource(track.getTrackFile());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load leaves no player, so the state is stopped, but SONG_CHANGED is still
            // posted below.
            releasePlayer();
        }
        // This is posted last, so listeners see the new currentTrack.
        EventManager.getInstance().postEvent(EventManager.SONG_CHANGED, track);
    }
}

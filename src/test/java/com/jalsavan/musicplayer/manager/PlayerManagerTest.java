/*
 * Drives the shared PlayerManager with tracks built from the local API's track files and checks
 * the static queue and current track kept in PreferenceManager, the media player's position and
 * what EventManager delivers. Posted work runs only when idle() advances the main looper, so each
 * test idles wherever playback or events must catch up. The recorder listener stores each event's
 * arguments and the thread that delivered it, at matching indexes. Duration formatting and the
 * saved track are checked through DurationFormatter and PreferenceManager.loadTrack.
 */
package com.jalsavan.musicplayer.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.model.Track;
import app.util.DurationFormatter;

import com.jalsavan.musicplayer.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules under playback: queue order and wrap, repeat, shuffle, close, events, saved track. */
public class PlayerManagerTest extends AppTestBase {
    /**
     * getInstance hands back one shared object, so what one call sets carries into the next call
     * in the same test.
     */
    private final PlayerManager player = PlayerManager.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> events = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private final EventManager.EventListener recorder = new EventManager.EventListener() {
        @Override
        public void onEvent(int id, Object... args) {
            events.add(args);
            threads.add(Thread.currentThread());
        }

        @Override
        public void onSongChanged(Object... args) {
        }
    };

    /** The stand-in's first n track files (Muddy Water 3:42 first) as tracks. */
    private List<Track> tracks(int n) {
        List<Track> list = new ArrayList<>();
        // The durations map keeps the data's order, so index 0 is always the same track; subList
        // throws if n exceeds the number of tracks.
        for (String file : new ArrayList<>(api.trackFileDurations().keySet()).subList(0, n)) {
            Track track = new Track();
            track.trackId = file;
            track.trackFile = FILE_HOST + file;
            list.add(track);
        }
        return list;
    }

    private static void idle(Duration duration) {
        // With Duration.ZERO this runs only the tasks that are already due and does not move the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void queueIsACopyAndSkippingWrapsBothWays() {
        List<Track> list = tracks(3);
        player.playTracks(list, list.get(1), -1, PreferenceManager.DEFAULT_PLAY_MODE);
        List<Track> given = new ArrayList<>(list);
        // Clearing the caller's list after playTracks shows that the queue holds its own copy,
        // because the next assertion still finds all three tracks.
        list.clear();
        assertEquals(given, PreferenceManager.queue);
        assertSame(given.get(1), player.getCurrentTrack());
        // Trace: start at index 1, next goes to 2, and next again wraps to 0; previous from 0 then
        // wraps back to 2.
        player.playNext();
        player.playNext();
        assertSame(given.get(0), player.getCurrentTrack());
        player.playPrevious();
        assertSame(given.get(2), player.getCurrentTrack());
    }

    @Test
    public void shuffleStartsFromTheCurrentTrackAndOffRestoresTheOrder() {
        List<Track> list = tracks(6);
        player.shuffleOn = true;
        player.playTracks(list, list.get(3), -1, PreferenceManager.DEFAULT_PLAY_MODE);
        assertSame(list.get(3), PreferenceManager.queue.get(0));
        // Set equality together with the size of 6 proves that shuffling neither dropped nor
        // doubled any track.
        assertEquals(new HashSet<>(list), new HashSet<>(PreferenceManager.queue));
        assertEquals(6, PreferenceManager.queue.size());
        player.shuffleOn = false;
        // With shuffle off, setting the play mode rebuilds the queue in the order it was given.
        player.setPlayMode(PreferenceManager.DEFAULT_PLAY_MODE);
        assertEquals(list, PreferenceManager.queue);
    }

    @Test
    public void closeKeepsTheTrackAndPlayResumesItsProgress() {
        List<Track> list = tracks(2);
        Track track = list.get(0);
        player.playTracks(list, track, -1, PreferenceManager.DEFAULT_PLAY_MODE);
        // Lets the posted start of playback run before close, so close acts on a started player.
        idle(Duration.ZERO);
        EventManager.getInstance().addListener(recorder, EventManager.PLAYER_UPDATE);
        player.close(context, true, false);
        assertTrue(player.isStopped());
        assertSame(track, player.getCurrentTrack());
        // The first PLAYER_UPDATE after close carries the track id and true.
        assertArrayEquals(new Object[] {track.getTrackId(), Boolean.TRUE}, events.get(0));

        track.playbackProgress = 0.5f;
        player.play(track);
        idle(Duration.ZERO);
        assertTrue(player.isPlaying());
        // Trace: the first track lasts 3:42, which is 222000 ms, and a progress of 0.5 resumes at
        // 111000 ms.
        assertEquals(111000, player.mediaPlayer.getCurrentPosition());
        player.playTracks(list, list.get(1), -1, PreferenceManager.DEFAULT_PLAY_MODE);
        assertEquals("a track left for another starts over", 0f, track.playbackProgress, 0f);
    }

    @Test
    public void eventsReachListenersOnTheMainThread() throws Exception {
        EventManager bus = EventManager.getInstance();
        bus.addListener(new EventManager.EventListener() {
            @Override
            public void onEvent(int id, Object... args) {
                // The listener removes itself during delivery, which shows that a removal during
                // dispatch does not stop the recorder from getting the same event.
                bus.removeListener(this, EventManager.PROGRESS_UPDATE);
            }

            @Override
            public void onSongChanged(Object... args) {
            }
        }, EventManager.PROGRESS_UPDATE);
        bus.addListener(recorder, EventManager.PROGRESS_UPDATE);
        Thread worker = new Thread(() -> bus.postEvent(EventManager.PROGRESS_UPDATE, "2001", 0.5f));
        worker.start();
        worker.join();
        // An event posted from another thread is not delivered on that thread; it waits for the
        // main looper.
        assertTrue(threads.isEmpty());
        idle(Duration.ZERO);
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), threads);
        bus.postEvent(EventManager.PROGRESS_UPDATE, "2001", 0.6f);
        // Posting from the main thread delivers at once, without idling; the self-removed listener
        // is gone by now.
        assertEquals(2, threads.size());
    }

    @Test
    public void durationsReadAsMinutesAndPaddedSeconds() {
        assertEquals("0:00", DurationFormatter.format(0));
        assertEquals("1:05", DurationFormatter.format(65));
        // 3725 s is 62 min 5 s, so minutes do not roll over into hours and seconds are padded to
        // two digits.
        assertEquals("62:05", DurationFormatter.format(3725));
    }

    @Test
    public void savedTrackBecomesCurrentOnlyWhenNoneIs() {
        assertNull(PreferenceManager.loadTrack(context));
        List<Track> list = tracks(2);
        player.playTracks(list, list.get(1), -1, PreferenceManager.DEFAULT_PLAY_MODE);
        assertEquals(list.get(1).getTrackId(), PreferenceManager.loadTrack(context).getTrackId());
        assertSame(list.get(1), player.getCurrentTrack());

        player.close(context, false, false);
        // Clearing the current track lets loadTrack install the saved one, as the next assertions
        // show.
        PreferenceManager.currentTrack = null;
        Track saved = PreferenceManager.loadTrack(context);
        // The loaded track is rebuilt from saved values, so it is compared by file, not by
        // identity.
        assertEquals(list.get(1).getTrackFile(), saved.getTrackFile());
        assertSame(saved, player.getCurrentTrack());
        // Loading a saved track also makes it the whole queue.
        assertEquals(Arrays.asList(saved), PreferenceManager.queue);
    }
}

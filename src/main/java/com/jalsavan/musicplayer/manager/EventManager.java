package com.jalsavan.musicplayer.manager;

import android.os.Looper;

import app.core.data.util.MainThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player events by id. Listeners are always called on the main thread: at once when the event is
 * posted there, otherwise through the main looper.
 */
public class EventManager {
    /** A new track was loaded; args [Track]. */
    public static final int SONG_CHANGED = 1;
    /**
     * The aliases share their values, so listening under either name receives the same events.
     */
    public static final int EVENT_TRACK_CHANGED = SONG_CHANGED;
    /** args [trackId, Float progress]. */
    public static final int PROGRESS_UPDATE = 2;
    public static final int EVENT_PROGRESS_UPDATE = PROGRESS_UPDATE;
    /** args [Track]. */
    public static final int PLAYBACK_STARTED = 3;
    public static final int EVENT_PLAYBACK_STARTED = PLAYBACK_STARTED;
    /** args [trackId, Boolean]: true when the player was closed, false on pause or resume. */
    public static final int PLAYER_UPDATE = 4;
    public static final int PLAYBACK_CHANGED = 5;
    /** args [Track]. */
    public static final int EVENT_TRACK_PREPARED = 6;

    private static final EventManager instance = new EventManager();

    /**
     * This map is not synchronized, so adding and removing listeners belong on the main thread,
     * where dispatch runs.
     */
    private final HashMap<Integer, ArrayList<EventListener>> listeners = new HashMap<>();

    public static EventManager getInstance() {
        return instance;
    }

    public void addListener(EventListener listener, int id) {
        ArrayList<EventListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        // A listener is kept once per id, so adding it again changes nothing and one remove takes
        // it out.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(EventListener listener, int id) {
        ArrayList<EventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void postEvent(final int id, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, the listeners run before postEvent returns. From another thread
            // they run later and get the same args array.
            dispatch(id, args);
        } else {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dispatch(id, args);
                }
            });
        }
    }

    /**
     * Calls a copy of the listener list, so a listener may add or remove listeners while it is
     * called. SONG_CHANGED also goes to onSongChanged, after onEvent.
     */
    private void dispatch(int id, Object... args) {
        ArrayList<EventListener> list = listeners.get(id);
        // An event with no listeners is dropped, not kept for listeners added later.
        if (list == null) {
            return;
        }
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(id, args);
            if (id == SONG_CHANGED) {
                // Each listener gets onSongChanged right after its own onEvent, before the next
                // listener is called.
                listener.onSongChanged(args);
            }
        }
    }

    public interface EventListener {
        void onEvent(int id, Object... args);

        void onSongChanged(Object... args);
    }
}

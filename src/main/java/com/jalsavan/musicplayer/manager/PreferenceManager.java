package com.jalsavan.musicplayer.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Track;
import com.google.gson.Gson;
import com.jalsavan.musicplayer.util.PrefUtils;

import java.util.ArrayList;

/**
 * The player's shared state (current track and queue) and the settings kept across starts:
 * repeat, shuffle and the saved track in the "Music Player" preferences, the theme in "VALUES".
 */
public class PreferenceManager {
    /**
     * The list order, the only play mode there is (shuffled from the current track when shuffle
     * is on).
     */
    public static final int DEFAULT_PLAY_MODE = 1;

    /**
     * Null until a track is chosen or loadTrack restores the saved one.
     */
    public static Track currentTrack;
    /** The play order: originalQueue as given, or shuffled. */
    public static ArrayList<Track> queue = new ArrayList<>();
    /** The queue in the order it was given, restored when shuffle is turned off. */
    static ArrayList<Track> originalQueue = new ArrayList<>();

    /**
     * Repeat and shuffle go through PrefUtils; the track is written directly to "Music Player".
     */
    private static final String KEY_REPEAT = "REPEAT_MODE";
    private static final String KEY_SHUFFLE = "SHUFFLE";
    private static final String KEY_TRACK = "CURRENT_TRACK";

    public static int getRepeatMode(Context context) {
        return PrefUtils.getPrefInt(context, KEY_REPEAT);
    }

    public static void setRepeatMode(Context context, int repeatMode) {
        PrefUtils.savePrefInt(context, KEY_REPEAT, repeatMode);
    }

    public static boolean isShuffleOn(Context context) {
        // Any stored value other than 1 reads as off.
        return PrefUtils.getPrefInt(context, KEY_SHUFFLE) == 1;
    }

    public static void setShuffleOn(Context context, boolean shuffleOn) {
        PrefUtils.savePrefInt(context, KEY_SHUFFLE, shuffleOn ? 1 : 0);
    }

    /** Saves the track as JSON, so that loadTrack finds it on the next start. */
    static void saveTrack(Context context, Track track) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        context.getSharedPreferences("Music Player", Context.MODE_PRIVATE).edit()
                .putString(KEY_TRACK, new Gson().toJson(track)).apply();
    }

    /**
     * Returns the saved track, or null when none was saved. When no track is current yet, the
     * saved one becomes current (a queue of that one track) without being played.
     */
    public static Track loadTrack(Context context) {
        String json = context.getSharedPreferences("Music Player", Context.MODE_PRIVATE).getString(KEY_TRACK, null);
        if (json == null) {
            return null;
        }
        Track track = new Gson().fromJson(json, Track.class);
        // Only an empty player is filled; a track already current keeps its queue and is not
        // replaced.
        if (currentTrack == null) {
            currentTrack = track;
            // Both lists are reset together, so turning shuffle off restores the same one-track
            // queue.
            originalQueue.clear();
            originalQueue.add(track);
            queue.clear();
            queue.add(track);
        }
        return track;
    }

    public static int getTheme(Context context) {
        // 0 when no theme was ever saved.
        return context.getSharedPreferences("VALUES", Context.MODE_PRIVATE).getInt("THEME", 0);
    }

    public static void saveTheme(Context context, int theme) {
        SharedPreferences.Editor editor = context.getSharedPreferences("VALUES", Context.MODE_PRIVATE).edit();
        editor.putInt("THEME", theme);
        editor.apply();
    }
}

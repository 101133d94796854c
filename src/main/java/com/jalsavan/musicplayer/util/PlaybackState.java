package com.jalsavan.musicplayer.util;

/**
 * Static state shared by the whole process, so it is lost when the process dies.
 */
public class PlaybackState {
	public static String currentSong;
	public static String currentSongPath;
	public static boolean isEnabled;
}

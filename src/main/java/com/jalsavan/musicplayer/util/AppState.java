/*
 * Static fields shared across screens; AppTestBase clears all three before every test.
 */
package com.jalsavan.musicplayer.util;

public class AppState {
	public static String genreTitle;
	public static String albumTitle;
	public static boolean favoritesChanged;
}

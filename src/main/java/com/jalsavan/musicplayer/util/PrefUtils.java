/*
 * Reads and writes integer values in the private shared-preferences file named Music Player.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefUtils {


	public static int getPrefInt(Context context, String key) {

		SharedPreferences settings = context.getSharedPreferences(
				"Music Player", Context.MODE_PRIVATE);
		// A key that was never saved reads as 0.
		return settings.getInt(key, 0);
	}

	public static void savePrefInt(Context context, String key, int value) {
		Log.e("Utils", "Saving : " + key + " : " + value);
		SharedPreferences settings = context.getSharedPreferences(
				"Music Player", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		// commit writes synchronously, so the value is stored when the method returns.
		editor.commit();

	}
}

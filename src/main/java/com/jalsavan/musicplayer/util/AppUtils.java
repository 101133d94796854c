/*
 * Static helpers: a check for an active network, and two methods that return a music folder on
 * external storage, creating it when absent, or null when creating it fails.
 */
package com.jalsavan.musicplayer.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;

public class AppUtils {
	public static boolean isNetworkAvailable(final Activity activity) {
		final ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that an active network is reported; its connected state is not read.
		if (connMgr.getActiveNetworkInfo() != null)
			return true;
		else
			return false;
	}

	public static File getMusicFolder() {
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/" + Environment.DIRECTORY_MUSIC + "/Music Player");

		boolean success = true;
		if (!folder.exists()) {
			success = folder.mkdirs();
		}
		// A folder that already exists keeps success true, so null means mkdirs failed.
		if (!success) {
			return null;
		}

		return folder;
	}

	public static File getAltMusicFolder() {
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Jordan Music Player");

		boolean success = true;
		if (!folder.exists()) {
			success = folder.mkdirs();
		}
		if (!success) {
			return null;
		}

		return folder;
	}


}

/*
 * Application subclass that, on process start, sets up crash reporting and ads and then fills
 * static fields that other code reads: the application context, a handler bound to the main
 * looper, the screen size in pixels and the display density. It also creates the favorites
 * database helper and opens it once. The steps in onCreate run in an order that these fields
 * depend on.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import app.db.FavoritesDbHelper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.jalsavan.mixtape.R;

import io.fabric.sdk.android.Fabric;

public class ApplicationDMPlayer extends MultiDexApplication {

	public static Context context;

	public static volatile Handler mainHandler;
	public static Point screenSize = new Point();
	public static float density = 1;
	public FavoritesDbHelper databaseHelper;

	/**
	 * Reads the default display's size into the shared screenSize point. It needs context already
	 * set. Any exception, including a null context, is swallowed and leaves the previous size in
	 * place.
	 */
	public static void updateScreenSize(){
		try {
			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (manager != null) {
				Display display = manager.getDefaultDisplay();
				if (display != null) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
						screenSize.set(display.getWidth(), display.getHeight());
					}else {
						display.getSize(screenSize);
					}
				}
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Reuses an existing helper. An open failure is only printed, so the app still starts.
	 */
	private void initDatabase(){
		if(databaseHelper == null)
			databaseHelper = new FavoritesDbHelper(this);
		try {
			databaseHelper.getWritableDatabase();
			databaseHelper.openDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics());
		MobileAds.initialize(this, getString(R.string.id_app));
		// Must be set before updateScreenSize, which reads it through the static field.
		context = getApplicationContext();
		mainHandler = new Handler(context.getMainLooper());
		initDatabase();
		updateScreenSize();
		density = context.getResources().getDisplayMetrics().density;

	}
}

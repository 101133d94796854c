/*
 * Ties playback of PlayerManager's current track to the system. On the first start with a track,
 * it registers MusicPlayerReceiver for media buttons, creates a RemoteControlClient and requests
 * audio focus. On every start with a track, it loads the track's artwork on a background thread
 * through ArtworkLoadRunnable. It listens to EventManager for track changes, reloading artwork or
 * stopping itself when no track remains, and to call state through CallStateListener. Permanent
 * loss of audio focus pauses playback unless skipNextFocusChange has set the one-shot ignore flag.
 */
package com.jalsavan.musicplayer.manager;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import app.model.Track;
import app.core.data.util.MainThreadExecutor;

import com.jalsavan.mixtape.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MusicPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, EventManager.EventListener {
	static boolean remoteControlSupported =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	/**
	 * Created by onStartCommand, and its presence marks that media-button, client and focus
	 * registration have already happened.
	 */
	RemoteControlClient remoteControlClient;
	AudioManager audioManager;
	private PhoneStateListener phoneStateListener;
	private static boolean mediaButtonSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	/**
	 * Static, so one call to skipNextFocusChange affects the next focus callback of whichever
	 * service instance gets it.
	 */
	private static boolean ignoreFocusChange = false;

	public MusicPlayerService() {
	}

	/*
	* Downloads a bitmap from the given URL, or returns null on failure
	* */
	public static Bitmap downloadBitmap(String url) {
		try {
			// No timeouts are set on the connection, and only IOException is caught, so other
			// runtime errors reach the caller; decodeStream also yields null for data it cannot
			// decode.
			HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// The flag is cleared by the first callback whatever its focusChange value, so setting it
		// once ignores exactly one change.
		if (MusicPlayerService.ignoreFocusChange) {
			MusicPlayerService.ignoreFocusChange = false;
			return;
		}
		// Only permanent loss acts here; transient loss, ducking and regained focus are ignored,
		// so playback is never resumed from this method either.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			//Loss of audio focus for a long time
			Track track = PlayerManager.getInstance().getCurrentTrack();
			// pause is called only on a track that is loaded and currently playing.
			if (PlayerManager.getInstance().isTrackLoaded(track)) {
				if (!PlayerManager.getInstance().isPaused()) {
					PlayerManager.getInstance().pause(track);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void loadArtworkAsync(Track track) {
		// Each call starts a new thread, and nothing here cancels downloads started for earlier
		// tracks.
		Thread downloadThread = new Thread(new ArtworkLoadRunnable(this, track));
		downloadThread.start();
	}

	public static void skipNextFocusChange() {
		MusicPlayerService.ignoreFocusChange = true;
	}

	@Override
	public void onEvent(int id, Object... args) {
		// Progress updates also arrive here because onCreate subscribes to them, but only track
		// changes lead to any action.
		if (id == EventManager.EVENT_TRACK_CHANGED) {
			Track track = PlayerManager.getInstance().getCurrentTrack();
			if (track != null) {
				loadArtworkAsync(track);
			} else {
				// A track change that leaves no current track ends the service.
				stopSelf();
			}
		}
	}

	@Override
	public void onSongChanged(Object... args) {
	}

	public void setupRemoteViewButtons(RemoteViews view) {

		try {
			// Each button sends a broadcast whose action matches a string MusicPlayerReceiver
			// handles; the actions differ, so the five PendingIntents stay distinct although all
			// use request code 0.
			view.setOnClickPendingIntent(R.id.player_previous, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.previous"), PendingIntent.FLAG_UPDATE_CURRENT));
			view.setOnClickPendingIntent(R.id.player_close, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.close"), PendingIntent.FLAG_UPDATE_CURRENT));
			view.setOnClickPendingIntent(R.id.player_pause, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.pause"), PendingIntent.FLAG_UPDATE_CURRENT));
			view.setOnClickPendingIntent(R.id.player_next, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.next"), PendingIntent.FLAG_UPDATE_CURRENT));
			view.setOnClickPendingIntent(R.id.player_play, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.play"), PendingIntent.FLAG_UPDATE_CURRENT));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		// Must be set here because onStartCommand and onDestroy use it for registration, focus and
		// teardown.
		this.audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
		EventManager.getInstance().addListener(this, EventManager.EVENT_PROGRESS_UPDATE);
		EventManager.getInstance().addListener(this, EventManager.EVENT_TRACK_CHANGED);
		try {
			// A failure to listen to call state is only logged, so the service still finishes
			// creation.
			phoneStateListener = new CallStateListener(this);
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		} catch (Exception e) {
			Log.e("tmessages", e.toString());
		}

		super.onCreate();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Media buttons, the client and audio focus were taken only when a client was created, so
		// this teardown runs only in that case.
		if (remoteControlClient != null) {
			RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
			editor.clear();
			editor.apply();
			audioManager.unregisterRemoteControlClient(remoteControlClient);
			audioManager.abandonAudioFocus(this);
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// LISTEN_NONE stops the call-state callbacks registered in onCreate.
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Matches the two subscriptions made in onCreate so EventManager stops calling the
		// destroyed service.
		EventManager.getInstance().removeListener(this, EventManager.EVENT_PROGRESS_UPDATE);
		EventManager.getInstance().removeListener(this, EventManager.EVENT_TRACK_CHANGED);
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Track track = PlayerManager.getInstance().getCurrentTrack();
			// With no track, a StopServiceRunnable is handed to MainThreadExecutor.execute and
			// registration and artwork are skipped.
			if (track == null) {
				MainThreadExecutor.execute(new StopServiceRunnable(this));
				return START_STICKY;
			}
			if (mediaButtonSupported) {
				ComponentName remoteComponentName = new ComponentName(getApplicationContext(), MusicPlayerReceiver.class.getName());
				try {
					// Registration, client creation and the focus request happen once per service
					// instance; later starts only reapply transport flags and reload artwork.
					if (remoteControlClient == null) {
						audioManager.registerMediaButtonEventReceiver(remoteComponentName);
						Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
						mediaButtonIntent.setComponent(remoteComponentName);
						// The intent names MusicPlayerReceiver explicitly, so remote-control key
						// events reach it as ACTION_MEDIA_BUTTON broadcasts.
						PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
						remoteControlClient = new RemoteControlClient(mediaPendingIntent);
						audioManager.registerRemoteControlClient(remoteControlClient);
						audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					}
					// Declares which transport keys the remote controls offer, and is reapplied on
					// every start that has a track.
					remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_STOP | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
				} catch (Exception e) {
					Log.e("tmessages", e.toString());
				}
			}
			loadArtworkAsync(track);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sticky on every path, so the system may restart the service with a null intent, which is
		// harmless because the intent is never read.
		return START_STICKY;
	}
}

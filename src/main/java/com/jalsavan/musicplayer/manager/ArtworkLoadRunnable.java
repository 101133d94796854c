/*
 * Fetches the track's artwork through MusicPlayerService.downloadBitmap on whatever thread runs
 * this, then hands the bitmap, which may be null, to showTrack through MainThreadExecutor.
 * showTrack updates the service's remote control client, when there is one, and builds the
 * notification from the service's own layout buttons. Each run posts under the same notification
 * id, so a new track replaces the previous notification rather than adding one.
 */
package com.jalsavan.musicplayer.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.data.util.MainThreadExecutor;
import app.model.Track;

import com.jalsavan.mixtape.R;

/**
 * Downloads the track's art on the thread it runs on, then, on the main thread, puts title, artist
 * and art on the remote control client and shows the player notification with the service in the
 * foreground. Without art the notification keeps the layout's default image.
 */
class ArtworkLoadRunnable implements Runnable {
    /**
     * The same id both creates the channel on Android O and later and builds the notification; the
     * two must match, or the notification has no channel there.
     */
    static final String CHANNEL_ID = "music_player";
    /**
     * A fixed id, so every startForeground call updates one notification in place.
     */
    static final int NOTIFICATION_ID = 1;

    final MusicPlayerService service;
    final Track track;

    ArtworkLoadRunnable(MusicPlayerService service, Track track) {
        this.service = service;
        this.track = track;
    }

    @Override
    public void run() {
        // The fetch runs before anything is posted, so the UI work below waits until it returns.
        final Bitmap artwork = MusicPlayerService.downloadBitmap(track.getTrackImageFile());
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                showTrack(artwork);
            }
        });
    }

    private void showTrack(Bitmap artwork) {
        if (service.remoteControlClient != null) {
            try {
                // editMetadata(true) starts from empty metadata, so the previous track's art does
                // not stay when this one has none.
                RemoteControlClient.MetadataEditor editor = service.remoteControlClient.editMetadata(true);
                editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, track.getTrackTitle());
                editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, track.getArtistName());
                if (artwork != null) {
                    editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork);
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.notification_player);
        views.setTextViewText(R.id.player_song_name, track.getTrackTitle());
        views.setTextViewText(R.id.player_author_name, track.getArtistName());
        if (artwork != null) {
            views.setImageViewBitmap(R.id.player_album_art, artwork);
        }
        service.setupRemoteViewButtons(views);

        // Channels exist only from API 26. Creating an existing channel again does not duplicate
        // it, so doing this for every track is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music Player", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing keeps the user from swiping the notification away while the player runs.
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(track.getTrackTitle())
                .setContentText(track.getArtistName())
                .setCustomContentView(views)
                .setOngoing(true)
                .build();
        // Posts the notification and keeps the service in the foreground in one call.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}

/*
 * Handles the JSON reply of an album-tracks request. On either outcome it dismisses the activity's
 * progress dialog. On success it parses the reply with Gson, prefixes each track's file path with
 * a fixed base URL and hands the whole list to PlayerManager, starting from the first track.
 */
package com.jalsavan.musicplayer.activity;

import android.util.Log;

import app.model.Track;
import app.model.TrackResponse;
import com.google.gson.Gson;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.util.MusicDownloader;

import java.util.ArrayList;

class AlbumTracksFetchCallback implements MusicDownloader.DownloadCallback {
    final DashboardActivity activity;

    AlbumTracksFetchCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                // Clearing the field after dismissal means other callbacks that share the dialog
                // see no dialog left to close.
                activity.progressDialog = null;
            }
            Log.e("FAIL_ALBUM_TRACKS", "" + errorMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String resultMessage) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            Log.e("SUCC_ALBUM_TRACKS", "" + resultMessage);
            TrackResponse res = new Gson().fromJson(resultMessage, TrackResponse.class);
            if (res.tracks != null && res.tracks.size() > 0) {
                Track initialTrack;
                ArrayList<Track> tracks = new ArrayList<Track>();
                // initialTrack is the same object as the list's first element, so it also gets the
                // URL prefix applied in the loop below.
                initialTrack = res.tracks.get(0);
                for (int i = 0; i < res.tracks.size(); i++) {
                    // Rewrites trackFile in place on the parsed objects, so a path "a/b.mp3"
                    // becomes the base URL followed by "a/b.mp3", whatever form the value already
                    // had.
                    res.tracks.get(i).trackFile  = "https://files.freemusicarchive.org/"+res.tracks.get(i).trackFile;
                }
                tracks.addAll(res.tracks);
                PlayerManager.getInstance().playTracks(tracks, initialTrack, -1, 1);
            }
        } catch (Exception e) {
            // Any parse or playback error is printed and dropped here, so no track starts and the
            // caller gets no other signal.
            e.printStackTrace();
        }
    }
}

/*
 * Handles the album-track request for one AlbumFragment by reaching into its package-private
 * fields. Both outcomes first dismiss and clear the progress dialog; success then parses the JSON,
 * turns each track's file path into a full URL, appends the tracks and refreshes the count text
 * and the shared adapter.
 */
package app.albums;

import android.util.Log;

import app.model.TrackResponse;

import com.google.gson.Gson;
import com.jalsavan.musicplayer.util.MusicDownloader;

class AlbumTracksCallback implements MusicDownloader.DownloadCallback {
    final AlbumFragment fragment;

    AlbumTracksCallback(AlbumFragment albumFragment) {
        fragment = albumFragment;
    }

    @Override
    public void onFailure(String error) {
        try {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
                // Cleared so that a later callback does not dismiss the same dialog again.
                fragment.progressDialog = null;
            }

            Log.e("FAIL_ALBUM_TRACKS", error + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(String response) {
        try {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
                fragment.progressDialog = null;
            }

            Log.e("SUCC_ALBUM_TRACKS", response + "");
            // Malformed JSON makes Gson throw; the catch below prints it and the list stays as it
            // was.
            fragment.trackResponse = new Gson().fromJson(response, TrackResponse.class);
            if (fragment.trackResponse.tracks != null && fragment.trackResponse.tracks.size() > 0) {
                for (int i = 0; i < fragment.trackResponse.tracks.size(); ++i) {
                    // Prefixes the server's relative file path with a fixed host; a null path
                    // becomes the text "null" after that prefix.
                    fragment.trackResponse.tracks.get(i).setTrackFile("https://files.freemusicarchive.org/" + fragment.trackResponse.tracks.get(i).getTrackFile());
                }

                fragment.tracks.addAll(fragment.trackResponse.tracks);
            }

            if (fragment.tracks != null && fragment.tracks.size() >= 1) {
                // For example, 12 accumulated tracks show as "12 Songs"; with none, the text is
                // left untouched.
                fragment.totalTracksText.setText(fragment.tracks.size() + " " + "Songs");
            }

            // Passes the fragment's list itself, even when this response added nothing.
            AlbumFragment.trackAdapter.setSongs(fragment.tracks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

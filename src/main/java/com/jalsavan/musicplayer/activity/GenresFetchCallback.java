/*
 * Handles the reply of a genres request. It dismisses the activity's progress dialog, logs the raw
 * reply and parses it into a GenreResponse. It then passes the handle of the first genre to the
 * activity's fetchGenreAlbums.
 */
package com.jalsavan.musicplayer.activity;

import android.util.Log;

import app.model.GenreResponse;
import com.google.gson.Gson;
import com.jalsavan.musicplayer.util.MusicDownloader;

class GenresFetchCallback implements MusicDownloader.DownloadCallback {
    final DashboardActivity activity;

    GenresFetchCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failure only closes the dialog; the error text is neither logged nor shown.
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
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
            Log.e("SUCC_GENRES", "" + resultMessage);
            GenreResponse res = new Gson().fromJson(resultMessage, GenreResponse.class);
            // A null or empty genre list stops here with nothing fetched, and any parse error
            // lands in the catch below and is only printed.
            if (res.genres!=null && res.genres.size()>0){
                activity.fetchGenreAlbums(res.genres.get(0).genreHandle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

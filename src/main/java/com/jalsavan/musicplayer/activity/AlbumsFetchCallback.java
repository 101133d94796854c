/*
 * Handles the reply of an albums request. It dismisses the activity's progress dialog and parses
 * the JSON into an AlbumResponse. When at least one album came back, it asks the activity to fetch
 * the tracks of the first album only.
 */
package com.jalsavan.musicplayer.activity;

import app.model.AlbumResponse;
import com.google.gson.Gson;
import com.jalsavan.musicplayer.util.MusicDownloader;

class AlbumsFetchCallback implements MusicDownloader.DownloadCallback {
    final DashboardActivity activity;

    AlbumsFetchCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure the dialog is closed without logging, so the error message is not recorded
        // anywhere.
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
            AlbumResponse res = new Gson().fromJson(resultMessage, AlbumResponse.class);
            // A missing or empty album list ends here with nothing fetched, and albums after the
            // first are never requested.
            if (res.albums!=null && res.albums.size()>0){
                activity.fetchAlbumTracks(res.albums.get(0).albumHandle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

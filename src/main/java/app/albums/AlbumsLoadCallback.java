/*
 * Handles the album request result for AlbumsFragment. Both outcomes close the progress dialog and
 * clear the loading flag so scrolling can ask again. A success also parses the JSON, appends any
 * albums and shows either the list or the empty view.
 */
package app.albums;

import android.util.Log;
import android.view.View;

import app.model.AlbumResponse;

import com.jalsavan.musicplayer.util.MusicDownloader;

class AlbumsLoadCallback implements MusicDownloader.DownloadCallback {
    final AlbumsFragment owner;
    AlbumsLoadCallback(AlbumsFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onFailure(String error) {
        try {
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
            }
            owner.loading = false;
            Log.e("FAIL_ALBUMS", "" + error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onSuccess(String result) {
        try {
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
            }
            owner.loading = false;
            Log.e("SUCC_ALBUMS", "" + result);
            // The parsed response is kept on the fragment because InfiniteScrollListener reads its
            // page fields to decide on the next request.
            owner.response = new com.google.gson.Gson().fromJson(result, AlbumResponse.class);
            if (owner.response.albums != null && owner.response.albums.size() > 0) {
                owner.albums.addAll(owner.response.albums);
                owner.adapter.setAlbums(owner.albums);
            }
            // Visibility depends on the whole accumulated list, so an empty later page leaves
            // earlier albums showing.
            if (owner.albums.size() > 0) {
                owner.albumList.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);
            } else {
                owner.albumList.setVisibility(View.GONE);
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Handles the reply to a genres page request for GenresFragment. Both outcomes dismiss the
 * progress dialog and clear the fragment's loading flag, which allows GenresScrollListener to ask
 * for another page. A success parses the JSON into a GenreResponse and stores it on the fragment
 * for the scroll listener's page checks. Any genres in it are appended to the fragment's list,
 * which is then passed to the adapter.
 */
package app.albums;

import android.util.Log;

import app.model.GenreResponse;
import com.jalsavan.musicplayer.util.MusicDownloader;

class GenresCallback implements MusicDownloader.DownloadCallback {
	final GenresFragment owner;
	
	GenresCallback(GenresFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(String message) {
		try {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			// Clearing loading on failure lets a later scroll retry the request.
			owner.loading = false;
			Log.e("FAIL_GENRES", "" + message);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(String content) {
		try{
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			owner.loading = false;
			Log.e("SUCC_GENRES", "" + content);
			
			owner.response = new com.google.gson.Gson().fromJson(content, GenreResponse.class);
	        if(owner.response.genres != null && owner.response.genres.size() > 0){
	        	owner.genres.addAll(owner.response.genres);
	        	owner.adapter.setGenres(owner.genres);
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

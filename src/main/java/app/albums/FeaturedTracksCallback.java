/*
 * Handles the reply to the featured-tracks request for FeaturedFragment. Either outcome dismisses
 * and clears the fragment's progress dialog, and a failure only logs. On success the JSON is
 * parsed into a TrackResponse, and each track's file path is prefixed with the file host. The
 * tracks are then appended to the fragment's list, which is handed to the adapter.
 */
package app.albums;

import android.util.Log;

import app.model.TrackResponse;
import com.jalsavan.musicplayer.util.MusicDownloader;

class FeaturedTracksCallback implements MusicDownloader.DownloadCallback {
	final FeaturedFragment owner;
	
	FeaturedTracksCallback(FeaturedFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(String message) {
		try {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Log.e("FAIL_FEATURED_TRACKS", "" + message);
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
			Log.e("SUCC_FEATURED_TRACKS", "" + content);
			
			// Malformed content throws here, and an empty body yields null so that the next line
			// throws. In both cases the catch skips the adapter update.
			owner.response = new com.google.gson.Gson().fromJson(content, TrackResponse.class);
			if(owner.response.albumTracks != null && owner.response.albumTracks.size() > 0){
				// file paths in the response are relative to the file host
				for(int i = 0; i < owner.response.albumTracks.size(); i++){
					owner.response.albumTracks.get(i).trackFile = "https://files.freemusicarchive.org/" + owner.response.albumTracks.get(i).trackFile;
				}
				owner.tracks.addAll(owner.response.albumTracks);
			}
			// Runs even when the page returned no tracks, so the adapter always receives the
			// current accumulated list.
			FeaturedFragment.adapter.setSongs(owner.tracks);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

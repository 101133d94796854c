/*
 * Handles the reply to the recent-tracks request for RecentFragment. Either outcome dismisses and
 * clears the fragment's progress dialog, and a failure only logs. On success the JSON becomes a
 * TrackResponse, and each track's file path gets the file-host prefix so that it forms a full
 * address. The tracks are appended to the fragment's list, which is then given to the static
 * adapter.
 */
package app.albums;

import android.util.Log;

import app.model.TrackResponse;
import com.jalsavan.musicplayer.util.MusicDownloader;

class RecentTracksCallback implements MusicDownloader.DownloadCallback {
	final RecentFragment owner;
	
	RecentTracksCallback(RecentFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(String message) {
		try {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Log.e("FAIL_RECENT_TRACKS", "" + message);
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
			Log.e("SUCC_RECENT_TRACKS", "" + content);
			
			// Malformed JSON throws here, and an empty body gives null so that the next line
			// fails. In both cases the catch skips the adapter update.
			owner.response = new com.google.gson.Gson().fromJson(content, TrackResponse.class);

			if(owner.response.albumTracks != null && owner.response.albumTracks.size() > 0){
				// file paths in the response are relative to the file host
				for(int i = 0; i < owner.response.albumTracks.size(); i++){
					owner.response.albumTracks.get(i).trackFile = "https://files.freemusicarchive.org/" + owner.response.albumTracks.get(i).trackFile;
				}
				owner.tracks.addAll(owner.response.albumTracks);
			}
			
			
			RecentFragment.adapter.setSongs(owner.tracks);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

/*
 * Handles the reply to a search request for SearchFragment. Both outcomes dismiss the progress
 * dialog and clear loading, so scrolling can request again. On success the JSON becomes the
 * fragment's trackResponse, which the scroll listener reads for paging. Each returned track's file
 * path gets the file-host prefix, and the tracks are appended to the fragment's list. The static
 * search adapter then receives the whole list, and either the results list or the no-results text
 * is shown.
 */
package app.albums;

import android.util.Log;
import android.view.View;

import app.model.TrackResponse;
import com.jalsavan.musicplayer.util.MusicDownloader;

class SearchTracksCallback implements MusicDownloader.DownloadCallback {
	final SearchFragment owner;
	
	SearchTracksCallback(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(String message) {
		try {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			owner.loading = false;
			Log.e("FAIL_SEARCH_TRACKS", "" + message);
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
			Log.e("SUCC_SEARCH_TRACKS", "" + content);
			
			owner.trackResponse = new com.google.gson.Gson().fromJson(content, TrackResponse.class);
			
			if(owner.trackResponse.tracks != null && owner.trackResponse.tracks.size() > 0){
				// file paths in the response are relative to the file host
				for(int i = 0; i < owner.trackResponse.tracks.size(); i++){
					// Prefixes each file path with the file host, because the reply gives paths
					// relative to it.
					owner.trackResponse.tracks.get(i).trackFile = "https://files.freemusicarchive.org/" + owner.trackResponse.tracks.get(i).trackFile;
				}
				
				owner.tracks.addAll(owner.trackResponse.tracks);
			}
			
			SearchFragment.searchAdapter.setTracks(owner.tracks);
			
			// Checks the accumulated list rather than this page. A later empty page keeps earlier
			// results visible, while no results at all shows the message.
			if(owner.tracks.size() > 0) {
				owner.resultsList.setVisibility(View.VISIBLE);
				owner.noResultsText.setVisibility(View.GONE);
			} else {
				owner.resultsList.setVisibility(View.GONE);
				owner.noResultsText.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

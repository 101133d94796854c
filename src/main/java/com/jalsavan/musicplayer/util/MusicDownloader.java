/*
 * Starts HTTP GETs with a 60-second timeout. The static track download sends the fetched page to
 * DownloadResponseHandler. The instance text fetch passes the body to a DownloadCallback through
 * TextResponseHandler.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;

import app.model.Track;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class MusicDownloader  {
	public static String BASE_URL = "https://freemusicarchive.org/";
	public static final String API_KEY = "YOUR_API_KEY";

	Context context;

	public MusicDownloader(Context context){
		this.context = context;
	}

	public static void downloadTrack(Context context, Track track){
		AsyncHttpClient cl = new AsyncHttpClient();
		cl.setTimeout(60000);
		cl.get(track.getTrackUrl(), null, new DownloadResponseHandler(context, track));
	}


	public void fetchText(String url, RequestParams params, final DownloadCallback callback){
		AsyncHttpClient cl = new AsyncHttpClient();
		cl.setTimeout(60000);
		// The stored context is handed to the client with this request, so it must be set through
		// the constructor.
		cl.get(context, url,params, new TextResponseHandler(this,callback));
	}

	public interface DownloadCallback {
		void onSuccess(String response);
		void onFailure(String response);

	}
}

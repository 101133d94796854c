package com.jalsavan.musicplayer.util;

import android.content.Context;

import app.model.Track;

import b.d.a.a.o;

public class MusicDownloader  {
	Context context;

	public MusicDownloader(Context context){
		this.context = context;
	}

	public static void downloadTrack(Context context, Track track){
		b.d.a.a.d_2 cl = new b.d.a.a.d_2();
		// 60000 is passed here; by its size it reads as a timeout in milliseconds.
		cl.c(60000);
		cl.a(track.getTrackUrl(), null, new DownloadResponseHandler(context, track));
	}


	/**
	 * The result comes back through callback as a decoded string in TextResponseHandler.
	 */
	public void fetchText(String url, o params, final DownloadCallback callback){
		b.d.a.a.d_2 cl = new b.d.a.a.d_2();
		cl.c(60000);
		cl.a(context, url,params, new TextResponseHandler(this,callback));
	}

	public interface DownloadCallback {
		void onSuccess(String response);
		void onFailure(String response);

	}
}

/*
 * Response handler for text fetches. It decodes the body as UTF-8 and passes it to the callback's
 * onSuccess or onFailure, one call for each response.
 */
package com.jalsavan.musicplayer.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

class TextResponseHandler extends AsyncHttpResponseHandler {
	final MusicDownloader owner;
	final MusicDownloader.DownloadCallback callback;

	TextResponseHandler(final MusicDownloader downloader, final MusicDownloader.DownloadCallback cb) {
		owner = downloader;
		callback = cb;
	}

	/**
	 * Any status the client counts as success arrives here, and the callback gets the body
	 * whatever the code.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String body = new String(responseBody, "UTF-8");
			callback.onSuccess(body);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


	}

	/**
	 * On failure the body text goes to onFailure; with no body (no connection, a timeout) the
	 * error's text goes instead.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		try {
			String body = responseBody != null ? new String(responseBody, "UTF-8") : String.valueOf(error);
			callback.onFailure(body);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}

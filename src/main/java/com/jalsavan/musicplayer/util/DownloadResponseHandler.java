package com.jalsavan.musicplayer.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.model.Track;

import com.jalsavan.mixtape.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

final class DownloadResponseHandler extends AsyncHttpResponseHandler {
	final Context context;
	final Track track;

	DownloadResponseHandler(Context context, final Track track) {
		this.context = context;
		this.track = track;
	}

	/**
	 * The page is scanned for the first link into the download path. A page without one, or a
	 * request the download service rejects, ends like a failed fetch: no download, the error toast.
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			String response = new String(responseBody, "UTF-8");
			int download_index = response.indexOf("<a href=\"https://freemusicarchive.org/music/download/");
			if (download_index < 0) {
				onFailure(statusCode, headers, responseBody, null);
				return;
			}
			// skip past <a href=" and take the link up to its closing quote
			String song_url = response.substring(download_index + 9, response.indexOf("\"", download_index + 10));
			// makes sure the download folder exists
			AppUtils.getMusicFolder();
			DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Log.e("DOWNLOAD_URL", "" + song_url);
			Uri downloadUri = Uri.parse(song_url);
			DownloadManager.Request request = new DownloadManager.Request(
					downloadUri);

			// Roaming is barred, and the file lands under Music/Music Player as the track title plus
			// .mp3.
			request.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_WIFI
							| DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false).setTitle(track.getTrackTitle())
					.setDescription("Free Music Player").setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_MUSIC, "Music Player/" + toFileName(track.getTrackTitle()) + ".mp3");

			Toast.makeText(context, context.getResources().getString(R.string.starting_download), Toast.LENGTH_SHORT).show();

			mgr.enqueue(request);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(statusCode, headers, responseBody, e);
		}
	}


	/**
	 * Path separators would make the title a subfolder, so both kinds become underscores. A null
	 * title stays null.
	 */
	private static String toFileName(String title) {
		if (title == null) {
			return null;
		}
		return title.replace('/', '_').replace('\\', '_');
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		try {
			Toast.makeText(context, context.getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

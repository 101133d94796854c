/*
 * Feeds DownloadResponseHandler two HTML pages through onSuccess. Robolectric's shadow download
 * manager and toast then show that a page without a download link only brings up the error toast,
 * and that a page with links enqueues one download of the first link.
 */
package com.jalsavan.musicplayer.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.model.Track;

public class DownloadResponseHandlerTest extends AppTestBase {
    @Test
    public void takesFirstDownloadLinkOfPageAndShowsErrorForPageWithout() throws Exception {
        Context c = ApplicationDMPlayer.context;
        ShadowDownloadManager downloads = shadowOf((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE));
        Track t = new Track();
        t.setTrackTitle("AC/DC");
        DownloadResponseHandler h = new DownloadResponseHandler(c, t);
        // The artist link has "/music/" in it but not the download path, so it must not be taken
        // as a download.
        String artist = "<a href=\"https://freemusicarchive.org/music/AC_DC\">AC/DC</a>";
        h.onSuccess(200, null, artist.getBytes("UTF-8"));
        assertEquals(0, downloads.getRequestCount());
        assertEquals(c.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());

        String link = "https://freemusicarchive.org/music/download/";
        h.onSuccess(200, null, (artist + "<a href=\"" + link + "7\">a</a><a href=\"" + link + "8\">b</a>").getBytes("UTF-8"));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads.getRequest(0));
        assertEquals(link + "7", r.getUri().toString());
        // The slash in the title "AC/DC" becomes an underscore in the file name, which is saved
        // under a "Music Player" folder.
        assertTrue(r.getDestination().getPath().endsWith("/Music Player/AC_DC.mp3"));
    }
}

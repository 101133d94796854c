/*
 * Runs searches from the dashboard and checks the paged results. The first page fills the songs
 * list. Scrolling to the end loads the next page, up to 34 tracks, and a scroll past the last page
 * loads nothing and raises no dialog. A second test points the downloader at a local HTTP server
 * that answers every path with an empty dataset.
 */
package com.jalsavan.musicplayer;

import static com.jalsavan.musicplayer.BrowseTest.filled;
import static com.jalsavan.musicplayer.BrowseTest.rowText;
import static com.jalsavan.musicplayer.BrowseTest.search;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/** Search lists pages of 25 tracks as the list scrolls, or the "no results" text. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchActionListsAPageAndScrollingLoadsTheNextUntilTheLast() {
        DashboardActivity activity = launch();
        search(activity);
        RecyclerView songs = filled(activity, R.id.rvSongs, 25);
        assertEquals("Muddy Water", rowText(songs, 0, R.id.tvTrackTitle));
        // Scrolling far past the end triggers the next page load. A total of 34 rows means the
        // second page held 9.
        songs.scrollBy(0, 100000);
        idleUntil(() -> songs.getAdapter().getItemCount() == 34);
        // The dialog count is captured so the check below shows that a scroll past the last page
        // neither loads more nor reports an error.
        int dialogs = ShadowDialog.getShownDialogs().size();
        songs.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("Last Gig", rowText(songs, 33, R.id.tvTrackTitle));
    }

    @Test
    public void searchWithoutResultsShowsTheNoResultsText() throws Exception {
        DashboardActivity activity = launch();
        // Port 0 lets the system pick a free port, which is read back to build BASE_URL.
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        none.createContext("/", exchange -> {
            // A single page with an empty dataset.
            byte[] body = "{\"page\":\"1\",\"total_pages\":1,\"dataset\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        none.start();
        // BASE_URL is static, so this override applies to every request made after it.
        MusicDownloader.BASE_URL = "http://127.0.0.1:" + none.getAddress().getPort() + "/";
        try {
            search(activity);
            TextView text = activity.findViewById(R.id.tvNoSearchFound);
            idleUntil(() -> text.getVisibility() == View.VISIBLE);
            assertEquals("No songs found", text.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.rvSongs).getVisibility());
        } finally {
            // A delay of 0 stops the server at once, even when an assertion has failed.
            none.stop(0);
        }
    }
}

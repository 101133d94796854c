/*
 * Tests the download buttons on album, featured and search rows, plus the Downloads section, using
 * Robolectric shadows for DownloadManager, permissions, dialogs, toasts and MediaStore. A download
 * click asks for write-storage permission: permit answers it, confirm presses a button in the
 * dialog that follows, and a granted Yes leads to one DownloadManager request. The Downloads
 * section asks for read permission and lists the audio rows that audio() inserts under the app's
 * music folder.
 */
package com.jalsavan.musicplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.provider.MediaStore.Audio.Media.*;
import static android.provider.MediaStore.MediaColumns.RELATIVE_PATH;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.albums.DownloadsFragment;
import app.model.Track;

public class DownloadTest extends AppTestBase {
    /**
     * Prefix of every expected download URI; each test compares against it plus a per-track
     * suffix.
     */
    private static final String LINK = "https://freemusicarchive.org/music/download/";

    /**
     * Shadow of the app's DownloadManager; its recorded requests show which downloads were
     * started.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) ApplicationDMPlayer.context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Switches section through the drawer and waits only until the list view exists, not until it
     * has rows.
     */
    private static RecyclerView open(DashboardActivity a, int item, int list) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idleUntil(() -> a.findViewById(list) != null);
        return a.findViewById(list);
    }

    /** Answers the storage permission request the download button made. */
    private static void permit(DashboardActivity a, int result) {
        // Takes the most recent permission request, checks that it asks for write storage, and
        // feeds the result back through the activity with the same request code, as the system
        // would.
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, p.requestedPermissions[0]);
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{result});
    }

    /** Presses yes or no in the download confirm dialog. */
    private static void confirm(int button) {
        // Fails unless the latest dialog is still showing, so a press never lands on a dialog that
        // did not appear.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(button).performClick();
    }

    /**
     * Inserts one audio row into the shadow MediaStore, with folder as RELATIVE_PATH and ms as the
     * duration string, which may be empty.
     */
    private static void audio(String folder, String name, String ms) {
        ContentValues v = new ContentValues();
        v.put(RELATIVE_PATH, folder);
        v.put(DISPLAY_NAME, name);
        v.put(MIME_TYPE, "audio/mpeg");
        v.put(ARTIST, "Marla Stone");
        v.put(DURATION, ms);
        ApplicationDMPlayer.context.getContentResolver().insert(EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void albumRowDownloadHandsTrackLinkToDownloadManager() {
        DashboardActivity a = launch();
        tapRow(a.findViewById(R.id.rvGenres), 0);
        idleUntil(() -> a.findViewById(R.id.rvAlbums) != null);
        RecyclerView albums = a.findViewById(R.id.rvAlbums);
        idleUntil(() -> albums.getChildCount() > 0);
        tapRow(albums, 0);
        idleUntil(() -> a.findViewById(R.id.recycler_allSongs) != null);
        ListView tracks = a.findViewById(R.id.recycler_allSongs);
        idleUntil(() -> tracks.getChildCount() == 6);
        // A granted Yes on the first track row leads to one request, whose file is named from the
        // track title inside the Music Player folder.
        tracks.getChildAt(0).findViewById(R.id.ivDownload).performClick();
        permit(a, PERMISSION_GRANTED);
        confirm(BUTTON_POSITIVE);
        idleUntil(() -> downloads().getRequestCount() == 1);
        DownloadManager.Request r = downloads().getRequest(0);
        assertEquals(LINK + "2001", shadowOf(r).getUri().toString());
        assertTrue(shadowOf(r).getDestination().getPath().endsWith("/Music Player/Muddy Water.mp3"));
        assertEquals(a.getString(R.string.starting_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void featuredRowDownloadEndsOnDeniedPermissionOrNo() {
        DashboardActivity a = launch();
        RecyclerView featured = open(a, R.id.nav_featured, R.id.rvFeatured);
        idleUntil(() -> featured.getChildCount() > 1);
        View button = featured.getChildAt(1).findViewById(R.id.ivDownload);
        // The dialog from before the click. After a denial the latest dialog is still this one, so
        // a denial shows no confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        permit(a, PERMISSION_DENIED);
        assertSame(before, ShadowDialog.getLatestDialog());
        button.performClick();
        permit(a, PERMISSION_GRANTED);
        confirm(BUTTON_NEGATIVE);
        // Pumps the looper for half a second, so any request that No started would have time to
        // appear before the count is checked.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, downloads().getRequestCount());
        // A third click after a denial and a No still runs the whole flow through to a request.
        button.performClick();
        permit(a, PERMISSION_GRANTED);
        confirm(BUTTON_POSITIVE);
        idleUntil(() -> downloads().getRequestCount() == 1);
        assertEquals(LINK + "2010", shadowOf(downloads().getRequest(0)).getUri().toString());
    }

    @Test
    public void searchRowDownloadWhoseFetchFailsShowsError() {
        // Permission is held up front, so the click goes straight to the confirm dialog and permit
        // is not needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        DashboardActivity a = launch();
        RecyclerView results = open(a, R.id.nav_search, R.id.rvSongs);
        ((EditText) a.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.ivDownload).performClick();
        // Stopping the server between the click and Yes makes the fetch behind the download fail.
        // The error toast must appear and no request may reach DownloadManager.
        api.stop();
        confirm(BUTTON_POSITIVE);
        idleUntil(() -> a.getString(R.string.error_download).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void downloadsAsksToReadThenListsMusicFolderAudio() {
        // Only the file under Music/Music Player/ is expected in the list; Elsewhere.mp3 in
        // Music/Other/ must be left out.
        audio("Music/Music Player/", "Muddy Water.mp3", "222000");
        audio("Music/Other/", "Elsewhere.mp3", "1000");
        DashboardActivity a = launch();
        RecyclerView list = open(a, R.id.nav_download, R.id.rvDownloads);
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertEquals(READ_EXTERNAL_STORAGE, p.requestedPermissions[0]);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frameDownloads);
        // The read request is answered on the fragment in frameDownloads itself, with request code
        // 1.
        f.onRequestPermissionsResult(1, p.requestedPermissions, new int[]{PERMISSION_GRANTED});
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Muddy Water.mp3", ((TextView) row.findViewById(R.id.tvTrackTitle)).getText());
        assertEquals("Marla Stone", ((TextView) row.findViewById(R.id.tvTrackAlbum)).getText());
        // 222000 ms is 222 seconds, shown as 3:42.
        assertEquals("3:42", ((TextView) row.findViewById(R.id.tvTrackDuration)).getText());
    }

    @Test
    public void noDownloadsShowsText() {
        // With read permission already held, the list loads without a request. With no audio
        // inserted, tvNoDownloads must show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        DashboardActivity a = launch();
        open(a, R.id.nav_download, R.id.rvDownloads);
        assertTrue(a.findViewById(R.id.tvNoDownloads).isShown());
    }

    @Test
    public void readTracksTruncatesMillisecondsAndReadsEmptyDurationAsZero() {
        // 65999 ms truncates to 65 seconds, giving 1:05 rather than 1:06. The empty duration must
        // read as 0:00.
        audio("Music/", "a.mp3", "65999");
        audio("Music/", "b.mp3", "");
        // readTracks is called directly on a new fragment with a cursor sorted by DISPLAY_NAME, so
        // a.mp3 is at index 0 and b.mp3 at index 1.
        List<Track> tracks = new DownloadsFragment().readTracks(
                ApplicationDMPlayer.context.getContentResolver().query(EXTERNAL_CONTENT_URI, null, null, null, DISPLAY_NAME));
        assertEquals("1:05", tracks.get(0).getTrackDuration());
        assertEquals("0:00", tracks.get(1).getTrackDuration());
    }
}

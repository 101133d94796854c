/*
 * Drives DashboardActivity end to end against the API server that AppTestBase starts. Each test
 * launches the activity, then taps rows, opens drawer sections or scrolls lists. It runs the main
 * looper through idleUntil or filled until the expected rows arrive, and only then checks titles
 * and row texts. Paging tests scroll far past the end to trigger the next album page. Failure
 * tests point MusicDownloader.BASE_URL at an unserved path or stop the server.
 */
package com.jalsavan.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;
import com.jalsavan.musicplayer.util.MusicDownloader;

import app.model.Track;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start, genres to albums to tracks, recent and featured sections. */
public class BrowseTest extends AppTestBase {

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads a TextView inside the row that the layout manager has laid out at that position.
     * findViewByPosition gives null for a row that is not laid out, so only laid-out positions can
     * be checked.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return text(list.getLayoutManager().findViewByPosition(position).findViewById(id));
    }

    static Menu drawer(DashboardActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Opens the Search section and presses the keyboard's search action. */
    static void search(DashboardActivity activity) {
        // performIdentifierAction runs the drawer item's handler as a tap would. Idling the main
        // looper then lets the work that handler posted run before etSearch is looked up.
        drawer(activity).performIdentifierAction(R.id.nav_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The list is looked up again on each pass because it may not exist yet. The count must match
     * exactly, so a list that ends up with more or fewer rows keeps waiting until idleUntil times
     * out.
     */
    static RecyclerView filled(DashboardActivity activity, int listId, int count) {
        idleUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return activity.findViewById(listId);
    }

    @Test
    public void startShowsGenreGridAndPlaysFirstTrackOfFirstAlbum() {
        // launch already waits until the genre grid has rows.
        DashboardActivity activity = launch();
        ApplicationDMPlayer app = (ApplicationDMPlayer) RuntimeEnvironment.getApplication();
        assertTrue(app.databaseHelper.getDatabase().isOpen());
        assertEquals("Genres", text(activity.findViewById(R.id.tvToolbarTitle)));
        Menu menu = drawer(activity);
        String[] sections = {"Genres", "Downloads", "Recently Added", "Featured", "Favorites", "Search", "Settings"};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], menu.getItem(i).getTitle().toString());
        }
        // Six genres in a three-column staggered grid, with Blues first and Rock last.
        RecyclerView grid = filled(activity, R.id.rvGenres, 6);
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Blues", rowText(grid, 0, R.id.tv_genre_title));
        assertEquals("Rock", rowText(grid, 5, R.id.tv_genre_title));
        CardView card = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.cv_main);
        assertEquals(Color.parseColor("#1565C0"), card.getCardBackgroundColor().getDefaultColor());

        PlayerManager player = PlayerManager.getInstance();
        // Playback starts with no tap. The looper runs until the player reports playing, and then
        // the current track must be the first track of the first album.
        idleUntil(player::isPlaying);
        assertEquals("Muddy Water", player.getCurrentTrack().getTrackTitle());
        assertEquals("Delta Nights", player.getCurrentTrack().albumTitle);
    }

    @Test
    public void genreTapListsItsAlbumsAndScrollingLoadsPagesWhileTheyRemain() {
        DashboardActivity activity = launch();
        // Position 5 is Rock, the last genre.
        tapRow(activity.findViewById(R.id.rvGenres), 5);
        assertEquals("Rock", text(activity.findViewById(R.id.tvToolbarTitle)));
        // The first page holds 50 albums. Scrolling far past the end asks for the next page, which
        // brings the total to 52.
        RecyclerView albums = filled(activity, R.id.rvAlbums, 50);
        assertEquals("Garage Tapes 01", rowText(albums, 0, R.id.tvTrackTitle));
        assertEquals("The Static Kids", rowText(albums, 0, R.id.tvTrackAlbum));
        albums.scrollBy(0, 100000);
        idleUntil(() -> albums.getAdapter().getItemCount() == 52);
        // Dialogs are counted before one more scroll at the end. An unchanged count means no
        // further page is asked for once all 52 albums have arrived.
        int dialogs = ShadowDialog.getShownDialogs().size();
        albums.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("Garage Tapes 52", rowText(albums, 51, R.id.tvTrackTitle));
    }

    @Test
    public void failedAlbumPageIsRetriedByTheNextScroll() {
        DashboardActivity activity = launch();
        tapRow(activity.findViewById(R.id.rvGenres), 5);
        RecyclerView albums = filled(activity, R.id.rvAlbums, 50);
        // With BASE_URL pointing at a path the server does not serve, the next page request fails.
        // The latest dialog closing marks that the failure was handled, and the count stays at 50.
        MusicDownloader.BASE_URL = api.baseUrl() + "gone/";
        albums.scrollBy(0, 100000);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(50, albums.getAdapter().getItemCount());
        MusicDownloader.BASE_URL = api.baseUrl();
        // Scrolling up and back to the end fires a fresh end-of-list scroll, so the failed page is
        // requested again and now arrives.
        albums.scrollBy(0, -500);
        albums.scrollBy(0, 100000);
        idleUntil(() -> albums.getAdapter().getItemCount() == 52);
    }

    @Test
    public void emptyGenreShowsNoAlbumsText() {
        DashboardActivity activity = launch();
        // Position 3 is the genre that has no albums.
        tapRow(activity.findViewById(R.id.rvGenres), 3);
        TextView none = activity.findViewById(R.id.tvNoAlbums);
        idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No albums found", none.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rvAlbums).getVisibility());
    }

    @Test
    public void albumTapShowsItsTracks() {
        DashboardActivity activity = launch();
        tapRow(activity.findViewById(R.id.rvGenres), 0);
        tapRow(filled(activity, R.id.rvAlbums, 2), 0);
        assertEquals("Delta Nights", text(activity.findViewById(R.id.tvToolbarTitle)));
        ListView tracks = activity.findViewById(R.id.recycler_allSongs);
        idleUntil(() -> tracks.getAdapter().getCount() == 6);
        assertEquals("Delta Nights", text(activity.findViewById(R.id.tvAlbumName)));
        assertEquals("Marla Stone", text(activity.findViewById(R.id.tvAlbumArtist)));
        assertEquals("6 Songs", text(activity.findViewById(R.id.tvTotalTracks)));
        View row = tracks.getChildAt(0);
        assertEquals("Muddy Water", text(row.findViewById(R.id.inflate_allsong_textsongname)));
        assertEquals("3:42 | Marla Stone", text(row.findViewById(R.id.inflate_allsong_textsongArtisName_duration)));

        // Clearing one track's duration and rebinding its row checks that the artist line then
        // shows the artist alone, with no time and no separator.
        Track second = (Track) tracks.getAdapter().getItem(1);
        second.trackDuration = null;
        row = tracks.getAdapter().getView(1, row, tracks);
        assertEquals(second.getTrackTitle(), text(row.findViewById(R.id.inflate_allsong_textsongname)));
        assertEquals("Marla Stone", text(row.findViewById(R.id.inflate_allsong_textsongArtisName_duration)));
    }

    @Test
    public void recentAndFeaturedSectionsListTheApiTracks() {
        DashboardActivity activity = launch();
        Menu menu = drawer(activity);
        menu.performIdentifierAction(R.id.nav_recent_added, 0);
        // Recent lists 34 tracks and featured lists 6. Featured rows put the artist in
        // tvTrackAlbum and the duration as minutes and seconds.
        RecyclerView recent = filled(activity, R.id.rvNewReleases, 34);
        assertEquals("Recently Added", text(activity.findViewById(R.id.tvToolbarTitle)));
        assertEquals("Fuse Box", rowText(recent, 0, R.id.tvTrackTitle));
        assertEquals("Empty Pockets", rowText(recent, 1, R.id.tvTrackTitle));
        menu.performIdentifierAction(R.id.nav_featured, 0);
        RecyclerView featured = filled(activity, R.id.rvFeatured, 6);
        assertEquals("Muddy Water", rowText(featured, 0, R.id.tvTrackTitle));
        assertEquals("Marla Stone", rowText(featured, 0, R.id.tvTrackAlbum));
        assertEquals("3:42", rowText(featured, 0, R.id.tvTrackDuration));
    }

    @Test
    public void sectionWhoseServerCannotBeReachedEndsItsWait() {
        DashboardActivity activity = launch();
        // Stopping the server makes the section's request fail to connect. The wait must still end
        // with the dialog closed and the list empty.
        api.stop();
        drawer(activity).performIdentifierAction(R.id.nav_recent_added, 0);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvNewReleases)).getAdapter().getItemCount());
    }
}

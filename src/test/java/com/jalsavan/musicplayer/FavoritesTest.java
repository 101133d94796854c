/*
 * Exercises favourites end to end on the dashboard under Robolectric. A heart tapped on a list row
 * or on the player's bottom bar writes the track into the FavoritesStore singleton. The favourites
 * screen lists what the store holds, and a second tap on a heart removes the track again. The
 * tests read the store through the application context, so their assertions check the same
 * instance the UI writes to.
 */
package com.jalsavan.musicplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

import org.junit.Test;

import app.db.FavoritesStore;
import app.model.Track;

public class FavoritesTest extends AppTestBase {
    private static FavoritesStore store() {
        return FavoritesStore.getInstance(ApplicationDMPlayer.context);
    }

    /**
     * Only the id is set. The stored track is a different object, so these checks pass only if the
     * store matches favourites by id.
     */
    private static Track track(String id) {
        Track t = new Track();
        t.setTrackId(id);
        return t;
    }

    /**
     * Returns the resource id the heart's current drawable came from, so a test can tell the
     * active icon from the inactive one.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Selects a drawer item, then waits first for the section's RecyclerView to exist and then for
     * it to lay out rows.
     */
    private static RecyclerView open(DashboardActivity a, int item, int list) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idleUntil(() -> a.findViewById(list) != null);
        RecyclerView rv = a.findViewById(list);
        // The second wait also ends when the list is hidden. On the empty favourites screen the
        // list gains no children, so this wait would otherwise never finish.
        idleUntil(() -> rv.getChildCount() > 0 || !rv.isShown());
        return rv;
    }

    @Test
    public void rowHeartStoresTrackThatFavoritesListsAndItsHeartRemoves() {
        DashboardActivity a = launch();
        // The first featured row is expected to be the track with id 2001.
        ImageView heart = open(a, R.id.nav_featured, R.id.rvFeatured).getChildAt(0).findViewById(R.id.ivFavorite);
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_active, icon(heart));
        assertTrue(store().isFavorite(track("2001")));

        RecyclerView favorites = open(a, R.id.nav_favorites, R.id.rvFavorites);
        // Exactly one entry shows the featured heart added the track once.
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("Muddy Water", ((TextView) favorites.getChildAt(0).findViewById(R.id.tvTrackTitle)).getText());
        heart = favorites.getChildAt(0).findViewById(R.id.ivFavorite);
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_inactive, icon(heart));
        assertFalse(store().isFavorite(track("2001")));
    }

    @Test
    public void playerHeartTogglesPlayingTrackAndEmptyFavoritesSaysSo() {
        DashboardActivity a = launch();
        // A fresh launch starts with no favourites, so the list is empty and the empty-state label
        // is shown.
        assertEquals(0, open(a, R.id.nav_favorites, R.id.rvFavorites).getAdapter().getItemCount());
        assertTrue(a.findViewById(R.id.tvNoFavorites).isShown());
        // The bottom-bar heart acts on the current track, so this waits until start-up playback
        // has picked one.
        idleUntil(() -> PlayerManager.getInstance().getCurrentTrack() != null);
        ImageView heart = a.findViewById(R.id.bottombar_img_Favorite);
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_active, icon(heart));
        assertTrue(store().isFavorite(track("2001")));
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_inactive, icon(heart));
        assertFalse(store().isFavorite(track("2001")));
    }

    @Test
    public void storeKeepsDuplicatesUntilOneRemoveDropsThemAll() {
        // Adding id "7" twice keeps two rows, so the count is 3 with "8". One removeFavorite for
        // "7" then deletes both rows, leaving 1.
        store().addFavorite(track("7"));
        store().addFavorite(track("7"));
        store().addFavorite(track("8"));
        assertEquals(3, store().getAllFavorites().getCount());
        store().removeFavorite(track("7"));
        assertFalse(store().isFavorite(track("7")));
        assertTrue(store().isFavorite(track("8")));
        assertEquals(1, store().getAllFavorites().getCount());
    }
}

/*
 * Covers the drawer's theme chooser, share, rate and ad behaviour. The theme tests open the
 * chooser from settings and check which tick mark shows and what PreferenceManager stores while
 * the user chooses. They also check that Agree restarts the dashboard in the chosen theme, while
 * cancel restores the opening theme and starts nothing. The share and rate test reads the intents
 * the activity started. The ad test plants a stub interstitial in a static field by reflection, so
 * the test can count how many times an ad is shown.
 */
package com.jalsavan.musicplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PreferenceManager;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

public class SettingsTest extends AppTestBase {
    private static void nav(DashboardActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idleUntil(() -> true);
    }

    private static Dialog themeChooser(DashboardActivity a) {
        nav(a, R.id.nav_settings);
        a.findViewById(R.id.relativeLayoutChooseTheme).performClick();
        // The latest dialog is taken to be the chooser once its first card can be found.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_view1) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tappedThemeIsMarkedStoredAndAgreeRestartsDashboardInIt() {
        DashboardActivity a = launch();
        Dialog d = themeChooser(a);
        // Tapping a card marks it and stores its number at once, before Agree is pressed.
        d.findViewById(R.id.card_view3).performClick();
        assertTrue(d.findViewById(R.id.iv_done3).isShown());
        assertEquals(3, PreferenceManager.getTheme(a));
        // Agree finishes this dashboard and starts a new one. Building an activity from the
        // started intent shows it takes theme 3's style.
        d.findViewById(R.id.buttonAgree).performClick();
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(R.style.AppTheme_Theme3,
                Robolectric.buildActivity(DashboardActivity.class, restart).setup().get().getThemeResId());
    }

    @Test
    public void cancelRestoresOpeningThemeAndOnlyLastTappedIsMarked() {
        // Starts in theme 2 so the cancel can be seen to restore it.
        PreferenceManager.saveTheme(ApplicationDMPlayer.context, 2);
        DashboardActivity a = launch();
        Dialog d = themeChooser(a);
        d.findViewById(R.id.card_view5).performClick();
        d.findViewById(R.id.card_view8).performClick();
        // Marks for cards 1 to 10. Only index 7, card 8, is shown, because it was tapped last,
        // after card 5.
        int[] marks = {R.id.iv_done1, R.id.iv_done2, R.id.iv_done3, R.id.iv_done4, R.id.iv_done5,
                R.id.iv_done6, R.id.iv_done7, R.id.iv_done8, R.id.iv_done9, R.id.iv_done10};
        for (int i = 0; i < 10; i++) {
            assertEquals(i == 7, d.findViewById(marks[i]).isShown());
        }
        assertEquals(8, PreferenceManager.getTheme(a));
        // Cancel closes the dialog, puts theme 2 back and starts no activity.
        d.findViewById(R.id.buttonDisagree).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, PreferenceManager.getTheme(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shareSendsStoreLinkAndRateOpensStoreOrElseWebPage() {
        DashboardActivity a = launch();
        String page = "https://play.google.com/store/apps/details?id=" + a.getPackageName();
        nav(a, R.id.nav_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose text is the share string followed by the
        // store page link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(a.getString(R.string.text_share) + page, send.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, an intent that no registered app handles fails to start.
        // While only the web page resolves, rate opens it. Once the market URI resolves too, rate
        // opens the store instead.
        shadowOf(a.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(a.getPackageManager());
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        nav(a, R.id.nav_rate);
        assertEquals(page, shadowOf(a).getNextStartedActivity().getDataString());
        Uri store = Uri.parse("market://details?id=" + a.getPackageName());
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        nav(a, R.id.nav_rate);
        assertEquals(store, shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void bannerHidesWithoutAdAndEveryFifthTapShowsInterstitial() throws Exception {
        int[] shown = {0};
        // Replaces the static interstitialAd by reflection with a stub that always reports loaded
        // and counts show calls. The finally block clears the field again.
        Field ad = Class.forName("app.ads.InterstitialAdManager").getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(null, new InterstitialAd(null) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        });
        try {
            DashboardActivity a = launch(); // the Genres section: tap 1
            // The banner is gone because no ad loads.
            assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
            // The genre row is tap 2, the album tap 3, featured tap 4 with no ad shown yet, and
            // genres tap 5, which shows the interstitial once.
            tapRow(a.findViewById(R.id.rvGenres), 0);
            idleUntil(() -> a.findViewById(R.id.rvAlbums) != null);
            RecyclerView albums = a.findViewById(R.id.rvAlbums);
            idleUntil(() -> albums.getChildCount() > 0);
            tapRow(albums, 0);
            nav(a, R.id.nav_featured);
            assertEquals(0, shown[0]);
            nav(a, R.id.nav_genres);
            assertEquals(1, shown[0]);
        } finally {
            ad.set(null, null);
        }
    }
}

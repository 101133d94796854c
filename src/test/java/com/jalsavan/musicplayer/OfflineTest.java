/*
 * Runs network-backed dashboard actions while Robolectric's connectivity manager reports no active
 * network. Every action must answer with the same connection message. newDialog runs each action,
 * idles the main looper and requires a dialog other than the one that was latest before. So every
 * step has to raise a fresh dialog. The retry test puts back the saved network info only after a
 * second failed retry, then expects the accepted retry to start playback.
 */
package com.jalsavan.musicplayer;

import static com.jalsavan.musicplayer.BrowseTest.drawer;
import static com.jalsavan.musicplayer.BrowseTest.search;
import static com.jalsavan.musicplayer.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With no network the lists show the connection error, the start offers a retry. */
public class OfflineTest extends AppTestBase {
    /**
     * The exact message text that every connection dialog must show.
     */
    static final String CHECK = "Please check your internet connection and try again.";

    private final ConnectivityManager connectivity =
            RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

    /** Runs the action and returns the new dialog it showed, checking its message. */
    private Dialog newDialog(Runnable action) {
        // Captured before the action so that a dialog left from an earlier step cannot pass the
        // check.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Runs posted main-thread work, so a dialog shown later from a callback exists before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(CHECK, text(dialog.findViewById(android.R.id.message)));
        return dialog;
    }

    @Test
    public void listsShowTheConnectionErrorWithoutNetwork() {
        DashboardActivity activity = launch();
        // Cleared only after launch, so the dashboard starts normally and only the later actions
        // meet the missing network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The genre row, the two drawer sections and the search each raise the error. Each dialog
        // except the last is dismissed before the next action.
        newDialog(() -> tapRow(activity.findViewById(R.id.rvGenres), 0)).dismiss();
        newDialog(() -> drawer(activity).performIdentifierAction(R.id.nav_recent_added, 0)).dismiss();
        newDialog(() -> drawer(activity).performIdentifierAction(R.id.nav_featured, 0)).dismiss();
        newDialog(() -> search(activity));
    }

    @Test
    public void startWithoutNetworkOffersRetryThatTriesAgain() {
        // Saved so the real network can be restored once the retries have failed.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AlertDialog retry = (AlertDialog) newDialog(() -> Robolectric.buildActivity(DashboardActivity.class).setup());
        assertEquals("Oops!", text(retry.findViewById(R.id.alertTitle)));
        // Retrying while still offline must raise a second, new dialog.
        AlertDialog again = (AlertDialog) newDialog(() -> retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, this retry lets start-up continue until the player is playing
        // "Muddy Water".
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(PlayerManager.getInstance()::isPlaying);
        assertEquals("Muddy Water", PlayerManager.getInstance().getCurrentTrack().getTrackTitle());
    }
}

/*
 * Drives playback from the dashboard's sliding panel, bottom bar, track list, back key, broadcasts
 * and background service. The tests assert on the PlayerManager singleton and on the labels the
 * panel shows. Most tests start with playing(), then advance the main looper by fixed durations so
 * progress timers and track ends fire in simulated time. PreferenceManager's static queue and
 * current-track fields are read, and some tests clear them by hand to imitate a cold start. Inside
 * each test the order matters: every step leaves the player in the state the next assertion needs.
 */
package com.jalsavan.musicplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.MusicPlayerService;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.manager.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Playback through the dashboard, its panel, back key and service. */
public class PlayerTest extends AppTestBase {
    private final PlayerManager player = PlayerManager.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();

    /** Launches the dashboard and waits until the start chain plays "Muddy Water". */
    private DashboardActivity playing() {
        DashboardActivity activity = launch();
        idleUntil(() -> player.getCurrentTrack() != null);
        // A zero-length idle runs the tasks already due, such as the UI updates posted when the
        // track started.
        idle(Duration.ZERO);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for the real-time progress timer to show the elapsed time. */
    private static void awaitElapsed(DashboardActivity activity, String elapsed) {
        idleUntil(() -> elapsed.equals(text(activity, R.id.slidepanel_time_progress)));
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks already due after the click, so the assertion sees the handler's posted work.
     */
    private static void click(DashboardActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    private String current() {
        return player.getCurrentTrack().getTrackTitle();
    }

    /**
     * Opens the first genre and then its first album. It waits for the album list and then for the
     * six-row song list of "Delta Nights".
     */
    private void openDeltaNights(DashboardActivity activity) {
        tapRow(activity.findViewById(R.id.rvGenres), 0);
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rvAlbums)).getChildCount() > 0);
        tapRow(activity.findViewById(R.id.rvAlbums), 0);
        idleUntil(() -> ((ListView) activity.findViewById(R.id.recycler_allSongs)).getChildCount() == 6);
    }

    @Test
    public void tapOnTrackPlaysTheListFromIt() {
        DashboardActivity activity = playing();
        openDeltaNights(activity);
        // The third row, index 2.
        View row = ((ListView) activity.findViewById(R.id.recycler_allSongs)).getChildAt(2);
        row.performClick();
        idle(Duration.ZERO);
        assertEquals("Porch Light", current());
        // Tapping a row loads the whole six-track album as the queue and starts playback at the
        // tapped index.
        assertEquals(6, PreferenceManager.queue.size());
        assertEquals(2, PreferenceManager.queue.indexOf(player.getCurrentTrack()));
        assertEquals("Porch Light", text(activity, R.id.txt_playesongname));
        assertEquals("Marla Stone", text(activity, R.id.txt_songartistname));
        assertEquals("2:58", text(activity, R.id.slidepanel_time_total));

        // Thirty seconds and then thirty-five more show as 0:30 and 1:05, in m:ss.
        idle(Duration.ofSeconds(30));
        awaitElapsed(activity, "0:30");
        idle(Duration.ofSeconds(35));
        awaitElapsed(activity, "1:05");
        assertTrue(((android.widget.SeekBar) activity.findViewById(R.id.audio_progress_control)).getProgress() > 0);

        // Tapping the row of the track that is already playing pauses it instead of restarting it.
        // A second tap resumes the same track.
        row.performClick();
        idle(Duration.ZERO);
        assertTrue(player.isPaused());
        assertEquals("Play", activity.findViewById(R.id.btn_play).getContentDescription());
        row.performClick();
        idle(Duration.ZERO);
        assertTrue(player.isPlaying());
        assertEquals("Porch Light", current());
    }

    @Test
    public void panelControlsDrivePlayback() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Start-up cannot load a track while offline, so neither play button gives the player a
        // current track. The network is restored before the normal launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardActivity offline = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(offline, R.id.btn_play);
        click(offline, R.id.bottombar_play);
        assertNull(player.getCurrentTrack());
        assertTrue(player.isStopped());
        shadowOf(cm).setActiveNetworkInfo(network);

        DashboardActivity activity = playing();
        click(activity, R.id.btn_play);
        assertTrue(player.isPaused());
        assertEquals("Play", activity.findViewById(R.id.bottombar_play).getContentDescription());
        click(activity, R.id.bottombar_play);
        assertTrue(player.isPlaying());
        assertEquals("Pause", activity.findViewById(R.id.btn_play).getContentDescription());
        // Forward and backward step through the queue: after "Muddy Water" comes "Crossroads at
        // Dawn".
        click(activity, R.id.btn_forward);
        assertEquals("Crossroads at Dawn", text(activity, R.id.txt_playesongname));
        click(activity, R.id.btn_backward);
        assertEquals("Muddy Water", text(activity, R.id.txt_playesongname));

        View slider = activity.findViewById(R.id.audio_progress_control);
        long now = SystemClock.uptimeMillis();
        // Touches the middle of the slider, so the seek lands near half of the track.
        float x = slider.getWidth() / 2f, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Integer arithmetic on the progress, plus the one second idled below. For example,
        // progress 500 gives 2220*500/1000 = 1110, plus 1 = 1111 seconds, shown as "18:31".
        int seconds = 2220 * ((android.widget.SeekBar) slider).getProgress() / 1000 + 1;
        assertTrue(seconds > 60);
        idle(Duration.ofSeconds(1));
        awaitElapsed(activity, String.format("%d:%02d", seconds / 60, seconds % 60));

        // The seeked track has ended within two minutes, and playback moved on to the next track
        // and keeps playing.
        idle(Duration.ofMinutes(2));
        assertEquals("Crossroads at Dawn", current());
        assertTrue(player.isPlaying());
        // Two backward steps land on "Delta Moon". Five minutes later playback has stopped instead
        // of going on.
        click(activity, R.id.btn_backward);
        click(activity, R.id.btn_backward);
        assertEquals("Delta Moon", current());
        idle(Duration.ofMinutes(5));
        assertTrue(player.isStopped());
        assertEquals("Play", activity.findViewById(R.id.btn_play).getContentDescription());

        // With btn_toggle pressed, the player is still playing five minutes later and has come
        // round to "Muddy Water".
        click(activity, R.id.btn_toggle);
        click(activity, R.id.bottombar_play);
        idle(Duration.ofMinutes(5));
        assertEquals("Muddy Water", current());
        assertTrue(player.isPlaying());

        click(activity, R.id.btn_suffel);
        click(activity, R.id.btn_toggle);
        // The fields are overwritten by hand. The restarted dashboard must bring back the choices
        // the two clicks made, shuffle on and repeatMode 0, in both its buttons and the player.
        player.repeatMode = 1;
        player.shuffleOn = false;
        DashboardActivity restarted = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertFalse(restarted.findViewById(R.id.btn_toggle).isSelected());
        assertTrue(restarted.findViewById(R.id.btn_suffel).isSelected());
        assertEquals(0, player.repeatMode);
        assertTrue(player.shuffleOn);

        // Tapping the collapsed header shows the expanded one, and tapping that shows the
        // collapsed one again.
        click(activity, R.id.slidepanelchildtwo_topviewone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slidepanelchildtwo_topviewtwo).getVisibility());
        click(activity, R.id.slidepanelchildtwo_topviewtwo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slidepanelchildtwo_topviewone).getVisibility());
    }

    @Test
    public void backCollapsesStepsBackAndAsksTwice() {
        DashboardActivity activity = launch();
        // With the panel expanded, the first back press only collapses it.
        click(activity, R.id.slidepanelchildtwo_topviewone);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slidepanelchildtwo_topviewone).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.slidepanelchildtwo_topviewtwo).getVisibility());

        openDeltaNights(activity);
        assertEquals("Delta Nights", text(activity, R.id.tvToolbarTitle));
        // Back pops one fragment per press: from album to genre to the genres list, ending with an
        // empty back stack and the activity still open.
        activity.onBackPressed();
        assertEquals("Blues", text(activity, R.id.tvToolbarTitle));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.genres), text(activity, R.id.tvToolbarTitle));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back closes it instead of finishing the activity.
        activity.onBackPressed();
        idle(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame in which the closing drawer settles
        idle(Duration.ZERO);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_featured, 0);
        // In the featured section the first back press only shows a toast. After 2.1 seconds the
        // next press asks again, so the confirmation has expired. A press right after that
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the tasks already due, so registered receivers have handled the intent before the
     * assertion.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle(Duration.ZERO);
    }

    /**
     * Wraps a key event in a media-button broadcast.
     */
    private void key(int code, int action) {
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
    }

    @Test
    public void mediaButtonsAndNotificationActionsDriveThePlayer() {
        playing();
        broadcast(new Intent("musicplayer.pause"));
        assertTrue(player.isPaused());
        broadcast(new Intent("musicplayer.play"));
        assertTrue(player.isPlaying());
        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(player.isPaused());
        // The play/pause key is sent as a full press. The pause, play, next and previous keys are
        // sent as a down event only.
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP);
        assertTrue(player.isPlaying());
        key(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_DOWN);
        assertTrue(player.isPaused());
        key(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_DOWN);
        assertTrue(player.isPlaying());
        broadcast(new Intent("musicplayer.next"));
        assertEquals("Crossroads at Dawn", current());
        key(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        assertEquals("Porch Light", current());
        // One previous key and one previous broadcast take playback from "Porch Light" back to
        // "Muddy Water".
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
        broadcast(new Intent("musicplayer.previous"));
        assertEquals("Muddy Water", current());
        // Close stops the player but keeps its current track, and it stops the service.
        broadcast(new Intent("musicplayer.close"));
        assertTrue(player.isStopped());
        assertEquals("Muddy Water", current());
        assertEquals(MusicPlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceShowsNotificationAndPausesOnInterruptions() {
        playing();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent the dashboard started, then gives it a start command
        // so it posts its foreground notification.
        ServiceController<MusicPlayerService> controller =
                Robolectric.buildService(MusicPlayerService.class, started).create().startCommand(0, 1);
        MusicPlayerService service = controller.get();
        idleUntil(() -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the notification's RemoteViews so its buttons can be clicked like ordinary
        // views.
        View view = notification.contentView.apply(app, null);
        assertEquals("Muddy Water", ((TextView) view.findViewById(R.id.player_song_name)).getText().toString());
        assertEquals("Marla Stone", ((TextView) view.findViewById(R.id.player_author_name)).getText().toString());
        view.findViewById(R.id.player_pause).performClick();
        idle(Duration.ZERO);
        assertTrue(player.isPaused());
        view.findViewById(R.id.player_play).performClick();
        idle(Duration.ZERO);
        assertTrue(player.isPlaying());
        view.findViewById(R.id.player_next).performClick();
        idle(Duration.ZERO);
        assertEquals("Crossroads at Dawn", current());
        view.findViewById(R.id.player_previous).performClick();
        idle(Duration.ZERO);
        assertEquals("Muddy Water", current());

        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A transient focus loss leaves playback running, while a permanent loss pauses it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(player.isPaused());
        // Resumes playback before a simulated ringing call, which must pause it again.
        player.play(player.getCurrentTrack());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle(Duration.ZERO);
        assertTrue(player.isPaused());

        view.findViewById(R.id.player_close).performClick();
        idle(Duration.ZERO);
        assertTrue(player.isStopped());
        // With no current track, another start command makes the service stop itself.
        PreferenceManager.currentTrack = null;
        controller.startCommand(0, 2);
        idle(Duration.ZERO);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void restartShowsLastSongPausedAndPlayStartsIt() {
        DashboardActivity activity = playing();
        click(activity, R.id.btn_forward);
        // Closes the player and empties the in-memory track and queue. The restarted dashboard
        // must still show the last track, "Crossroads at Dawn" at 4:05, stopped and ready to play.
        player.close(app, false, false);
        PreferenceManager.currentTrack = null;
        PreferenceManager.queue.clear();

        DashboardActivity restarted = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle(Duration.ZERO);
        assertEquals("Crossroads at Dawn", text(restarted, R.id.txt_playesongname));
        assertEquals("4:05", text(restarted, R.id.slidepanel_time_total));
        assertEquals("Play", restarted.findViewById(R.id.btn_play).getContentDescription());
        assertTrue(player.isStopped());
        click(restarted, R.id.bottombar_play);
        assertTrue(player.isPlaying());
        assertEquals("Crossroads at Dawn", current());
        assertEquals("Pause", restarted.findViewById(R.id.btn_play).getContentDescription());
    }
}

package com.jalsavan.musicplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.manager.PreferenceManager;
import com.jalsavan.musicplayer.util.AppState;
import com.jalsavan.musicplayer.util.ApplicationDMPlayer;
import com.jalsavan.musicplayer.util.MusicDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.archive.ArchiveApiServer;

/**
 * The host's part of a run: the archive API stand-in on 127.0.0.1 with MusicDownloader.BASE_URL
 * pointed at it, media info for its track files, a clean player, and a main looper pumped until
 * what a test waits for has happened. The app's own singletons outlive a Robolectric test, so
 * their state is cleared before each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Media info is keyed by this prefix plus a file name; a track URL must match it exactly to
     * get a duration.
     */
    public static final String FILE_HOST = "https://files.freemusicarchive.org/";

    protected ArchiveApiServer api;

    @Before
    public void startHost() throws Exception {
        api = ArchiveApiServer.start();
        // Set before the activity launches, so every request goes to the local server.
        MusicDownloader.BASE_URL = api.baseUrl();
        for (Map.Entry<String, Integer> file : api.trackFileDurations().entrySet()) {
            // Duration in milliseconds, and 0 delay for prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE_HOST + file.getKey()),
                    new ShadowMediaPlayer.MediaInfo(file.getValue(), 0));
        }
        // Cleared so a store opened by an earlier test is not reused.
        setStatic(Class.forName("app.db.FavoritesStore"), "instance", null);
        setStatic(Class.forName("app.db.FavoritesStore"), "dbHelper", null);
        Object events = getStatic(Class.forName("com.jalsavan.musicplayer.manager.EventManager"), "instance");
        ((Map<?, ?>) field(events.getClass(), "listeners").get(events)).clear();
        PreferenceManager.currentTrack = null;
        PreferenceManager.queue.clear();
        ((List<?>) getStatic(PreferenceManager.class, "originalQueue")).clear();
        DashboardActivity.currentMode = "GENRES";
        AppState.genreTitle = null;
        AppState.albumTitle = null;
        AppState.favoritesChanged = false;
        // Resets the counter so each test starts counting clicks from zero.
        setStatic(Class.forName("app.ads.InterstitialAdManager"), "clickCount", 0);
    }

    @After
    public void stopHost() {
        PlayerManager player = PlayerManager.getInstance();
        // The player is closed before the server stops, so it stops streaming from it first.
        player.close(ApplicationDMPlayer.context, false, false);
        // Shuffle and repeat live on the singleton and would otherwise carry into the next test.
        player.shuffleOn = false;
        player.repeatMode = 0;
        api.stop();
    }

    /** Launches the dashboard as a user does and waits until the genres grid is filled. */
    protected DashboardActivity launch() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView genres = activity.findViewById(R.id.rvGenres);
        idleUntil(() -> genres.getAdapter() != null && genres.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Runs the main looper (where the HTTP callbacks land) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // After 20 s the test fails with a timeout instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // HTTP callbacks are posted from other threads, so the looper is idled again after
            // each short sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition met at the last
            // moment still passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a list row the way a finger does: a down and an up over it. */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Returns only laid-out rows; a row off screen gives null and the tap fails with a
        // NullPointerException.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's position within the list plus half its size gives its centre in the list's
        // coordinates.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down counts as a tap, well short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Allows reading and writing private fields.
        field.setAccessible(true);
        return field;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        // The null target is needed because every field read this way is static.
        return field(type, name).get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}

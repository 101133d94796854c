package app.core.data.util;

import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

/**
 * Runs work on the main thread.
 */
public class MainThreadExecutor {

    /**
     * Posts the runnable to the main thread's handler, so it runs later even when called from the
     * main thread.
     */
    public static void execute(Runnable runnable) {
        // mainHandler must be set up before the first call; runnables run in the order they were
        // posted.
        ApplicationDMPlayer.mainHandler.post(runnable);
    }
}

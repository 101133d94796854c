package com.jalsavan.musicplayer.manager;

import app.core.data.util.MainThreadExecutor;

import java.util.TimerTask;

/**
 * Timer task that hands each tick to MainThreadExecutor.execute as a ProgressUpdateRunnable while
 * holding the manager's lock.
 */
class ProgressTimerTask extends TimerTask{
    final PlayerManager playbackManager;

    ProgressTimerTask(PlayerManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override
    public void run() {
        synchronized (this.playbackManager.lock) {
            MainThreadExecutor.execute(new ProgressUpdateRunnable(this));
        }
    }
}

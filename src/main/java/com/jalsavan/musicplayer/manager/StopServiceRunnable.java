package com.jalsavan.musicplayer.manager;

/**
 * Stops the service; handed to the main thread when a start finds no current track.
 */
class StopServiceRunnable implements Runnable {
    final MusicPlayerService service;

    StopServiceRunnable(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // stopSelf ends the service however many times it was started.
        this.service.stopSelf();
    }
}

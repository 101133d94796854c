package com.jalsavan.musicplayer.manager;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.model.Track;

/**
 * Pauses a playing track when a call rings or is taken; playback is not resumed after the call.
 */
class CallStateListener extends PhoneStateListener {
    final MusicPlayerService service;

    CallStateListener(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Track track = PlayerManager.getInstance().getCurrentTrack();
            // isPaused() is also true when nothing is loaded, so no pause is tried then. The idle
            // state after the call does nothing.
            if (PlayerManager.getInstance().isTrackLoaded(track) && !PlayerManager.getInstance().isPaused()) {
                PlayerManager.getInstance().pause(track);
            }
        }
    }
}

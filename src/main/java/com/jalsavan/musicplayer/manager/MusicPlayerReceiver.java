/*
 * Turns hardware media-button presses and the app's own player actions into PlayerManager calls.
 * Media-button intents carry a KeyEvent, and only its key-down is acted on. Other intents are
 * matched by action string, using the same strings MusicPlayerService attaches to its remote-view
 * buttons. The system's audio-becoming-noisy broadcast pauses just as the pause action does, and
 * every play or pause call targets PlayerManager's current track.
 */
package com.jalsavan.musicplayer.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

public class MusicPlayerReceiver extends BroadcastReceiver {
    public MusicPlayerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            if (intent.getExtras() == null) {
                return;
            }
            KeyEvent keyEvent = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                return;
            }
            // One press delivers both a down and an up event, so acting on down only keeps a
            // single press from toggling twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    // Headset hook and play/pause share one toggle: a playing track is paused and
                    // a paused one resumes.
                    if (!PlayerManager.getInstance().isPaused()) {
                        PlayerManager.getInstance().pause(PlayerManager.getInstance().getCurrentTrack());
                    } else {
                        PlayerManager.getInstance().play(PlayerManager.getInstance().getCurrentTrack());
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PLAY: {
                    PlayerManager.getInstance().play(PlayerManager.getInstance().getCurrentTrack());
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                    PlayerManager.getInstance().pause(PlayerManager.getInstance().getCurrentTrack());
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_NEXT: {
                    PlayerManager.getInstance().playNext();
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                    PlayerManager.getInstance().playPrevious();
                    break;
                }
            }
        } else {
            if (intent.getAction().equals("musicplayer.play")) {
                PlayerManager.getInstance().play(PlayerManager.getInstance().getCurrentTrack());
            } else if (intent.getAction().equals("musicplayer.pause") || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                PlayerManager.getInstance().pause(PlayerManager.getInstance().getCurrentTrack());
            } else if (intent.getAction().equals("musicplayer.next")) {
                PlayerManager.getInstance().playNext();
            } else if (intent.getAction().equals("musicplayer.close")) {
                PlayerManager.getInstance().close(context,true,true);
            } else if (intent.getAction().equals("musicplayer.previous")) {
                PlayerManager.getInstance().playPrevious();
            }
        }
    }
}

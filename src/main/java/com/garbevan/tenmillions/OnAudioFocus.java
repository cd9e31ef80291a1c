package com.garbevan.tenmillions;

import android.content.Context;
import android.media.AudioManager;

/**
 * Forwards audio focus changes to an AudioHandling. It reads that handler's mp field directly, and
 * mp may be null before the first song.
 */
class OnAudioFocus implements AudioManager.OnAudioFocusChangeListener {

    AudioHandling audioHandling;
    Context context;
    public OnAudioFocus(AudioHandling audioHandler, Context act) {
        audioHandling = audioHandler;
        context = act;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // No player exists yet, so playback is started from scratch through playSong;
                // a player paused by a short loss resumes, and a ducked one is loud again.
                if (audioHandling.mp == null) {

                    audioHandling.playSong(context);
                } else {
                    audioHandling.mp.setVolume(1.0f, 1.0f);
                    if (!audioHandling.mp.isPlaying())
                        audioHandling.mp.start();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                if (audioHandling.mp != null && audioHandling.mp.isPlaying())
                    audioHandling.stopSong();

                break;

            // Pauses rather than stops, because the focus loss is expected to be short.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback
                if (audioHandling.mp != null && audioHandling.mp.isPlaying()) audioHandling.pauseSong();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (audioHandling.mp != null && audioHandling.mp.isPlaying()) audioHandling.mp.setVolume(0.1f, 0.1f);
                break;
        }
    }
}

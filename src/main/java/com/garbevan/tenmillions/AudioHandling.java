package com.garbevan.tenmillions;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The looping background music of the staking timer. mp stays null until playSong, and again
 * after stopSong or when MediaPlayer.create returns null.
 */
public class AudioHandling {
    public MediaPlayer mp;

    public void playSong(Context context) {
        stopSong();
        mp = MediaPlayer.create(context, R.raw.game_music);
        if (mp != null) {
            mp.setLooping(true);
            mp.start();
        }
    }

    public void pauseSong() {
        if (mp != null && mp.isPlaying())
            mp.pause();
    }

    public void stopSong() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
}

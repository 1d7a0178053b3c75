/*
 * Starts playback as soon as the media player reports it is prepared, then sets it to loop so it
 * repeats.
 */
package com.talronex.ble.ui.activity;

import android.media.MediaPlayer;

class WelcomePlayerListener implements MediaPlayer.OnPreparedListener {
    final WelcomeActivity activity;

    WelcomePlayerListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }
}

package com.talronex.ble.ui.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final WelcomeActivity activity;

    VideoErrorListener(WelcomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      mp.seekTo(3000);
      mp.start();
      return true;
    }
  }

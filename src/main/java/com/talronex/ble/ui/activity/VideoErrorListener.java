/*
 * On a playback error the welcome video gives way to the login screen. Returning true marks the
 * error as handled, so the completion callback is not invoked.
 */
package com.talronex.ble.ui.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final WelcomeActivity activity;

    VideoErrorListener(WelcomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      // A player in its error state can't seek or start again, so the welcome moves on to login.
      activity.launchLoginActivity();
      return true;
    }
  }

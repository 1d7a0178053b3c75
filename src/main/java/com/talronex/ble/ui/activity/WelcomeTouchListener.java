/*
 * A touch during the welcome video stops playback and opens the login screen. Returning false
 * leaves the event unconsumed, so the view's other touch handling still sees it.
 */
package com.talronex.ble.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class WelcomeTouchListener implements View.OnTouchListener {

    final WelcomeActivity activity;

    WelcomeTouchListener(WelcomeActivity activity) {
      this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      activity.mVideoView.stopPlayback();
      activity.launchLoginActivity();
      return false;
    }
}

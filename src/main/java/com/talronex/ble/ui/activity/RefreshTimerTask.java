/*
 * Timer task that asks the fragment to post a refresh; a TimerTask runs on its Timer's background
 * thread, not the UI thread.
 */
package com.talronex.ble.ui.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MainFragment fragment;

    RefreshTimerTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.postRefresh();
    }
}

/*
 * Runnable that calls the fragment's updateClock each time it is run.
 */
package com.talronex.ble.ui.activity;

class MainFragmentRunnable implements Runnable {
    final MainFragment fragment;

    MainFragmentRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.updateClock();
    }
}

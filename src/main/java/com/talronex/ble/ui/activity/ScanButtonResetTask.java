/*
 * Runs on the UI thread once ScanPollingRunnable's wait for the radio ends, re-enabling scanning
 * and, if the radio is on, moving on to location permission.
 */
package com.talronex.ble.ui.activity;

import app.util.BluetoothControl;

class ScanButtonResetTask implements Runnable {
    final ScanPollingRunnable runner;

    ScanButtonResetTask(ScanPollingRunnable runner) {
        this.runner = runner;
    }

    @Override public void run() {
        // The button is re-enabled even if the radio is still off when the wait gives up.
        runner.activity.btnScan.setEnabled(true);
        // reflect an enabled radio in the switch
        if (BluetoothControl.isBluetoothEnabled()) {
            runner.activity.chkEnabled.setChecked(true);
            runner.activity.requestLocationPermission();
        }
    }
}

package com.talronex.ble.ui.activity;

import app.util.BluetoothControl;

/**
 * Waits on a background thread for the Bluetooth radio to come on, then hands off to the UI
 * thread.
 */
class ScanPollingRunnable implements Runnable {
    final ScanActivity activity;
    /**
     * The count is never reset, so running the same instance again carries on from the previous
     * count.
     */
    private int attempts;

    ScanPollingRunnable(ScanActivity activity) {
        this.activity = activity;
        this.attempts = 0;
    }

    @Override public void run() {
        // give the adapter time to enable BEFORE allowing clicking (5 second timeout)
        while (! BluetoothControl.isBluetoothEnabled() && attempts <= 50) {
            try {
                Thread.sleep( 100 );
                attempts++;
            } catch (InterruptedException ex) {
                // An interrupt ends the wait early, but the button is still reset.
                break;
            }
        }
        // back on the UI thread!
        activity.runOnUiThread(new ScanButtonResetTask(this));
    }
}

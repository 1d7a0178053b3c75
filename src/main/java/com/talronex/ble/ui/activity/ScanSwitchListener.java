package com.talronex.ble.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import app.util.BluetoothControl;

/**
 * Turns the Bluetooth radio on or off from the switch, asking for permission first if needed.
 */
class ScanSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ScanActivity activity;

    ScanSwitchListener(ScanActivity activity) {
        this.activity = activity;
    }

    /**
     * Without BLUETOOTH_ADMIN the switch still changes state, but the radio is left alone and only
     * a permission request is made.
     */
    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        // must have permissions to turn bluetooth on/off
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
            // enable or disable the bluetooth radio
            if (isEnabled) {
                BluetoothControl.enableBluetooth();
            } else {
                // Turning the radio off also stops any running scan.
                BluetoothControl.disableBluetooth();
                activity.stopScan();
                // The list is refreshed only if it has entries.
                if (activity.deviceAdapter.getCount() > 0) {
                    activity.deviceAdapter.refreshDevices();
                    // redraw the list
                    activity.deviceAdapter.notifyDataSetChanged();
                }
            }
        }
        // must request permission for bluetooth radio
        else {
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH_ADMIN};
            // The request code identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(activity, permissions, ScanActivity.REQUEST_SWITCH_PERMISSION);
        }
    }
}

/*
 * Handles connect and disconnect taps from the scan screen's device list.
 */
package com.talronex.ble.ui.activity;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.service.FitnessService;

import app.ui.devices.DeviceListAdapter;

class ScanDeviceCallback implements DeviceListAdapter.DeviceActionListener {
    final ScanActivity activity;

    ScanDeviceCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override public void onDisconnect(BleDevice device) {
        // The device whose address matches FitnessService's getDeviceMac is dropped through the
        // service; any other device is passed to b() on the instance from c.a.a.a_2.k().
        if (device.c().equals(FitnessService.getInstance().getDeviceMac())) {
            FitnessService.getInstance().disconnect();
        }
        else {
            c.a.a.a_2 manager = c.a.a.a_2.k();
            manager.b(device);
        }
        // refresh the UI
        activity.deviceAdapter.removeDevice(device);
        activity.deviceAdapter.notifyDataSetChanged();
    }

    @Override public void onConnect(BleDevice device) {
        c.a.a.a_2 manager = c.a.a.a_2.k();
        // Connecting starts only when g() returns false for the device, and the scan is stopped
        // before the connection is triggered.
        if (! manager.g(device)) {
            // stop scanning
            activity.stopScan();
            // trigger connection
            activity.connectDevice(device);
        }
    }
}

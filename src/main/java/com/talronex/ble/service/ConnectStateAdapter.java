package com.talronex.ble.service;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/** Tracks connection state and reconnect attempts on the service. */
class ConnectStateAdapter extends c.a.a.a.b_2 {
    final FitnessService service;

    ConnectStateAdapter(FitnessService service) {
        this.service = service;
    }

    // Connection attempt started
    @Override
    public void a() {
        service.paused = true;
        // Every started attempt counts; only a successful connection resets this counter, while a
        // failure leaves it as is.
        service.reconnectCounter += 1;
    }

    // Connection attempt failed
    @Override
    public void a(BleDevice device, BleException e) {
        service.connectCounter = 0;
        service.paused = false;
    }

    // Connection established; keep it only when auto reconnect is enabled
    @Override
    public void a(BleDevice device, BluetoothGatt bluetoothGatt, int status) {
        service.paused = false;
        service.reconnectCounter = 0;
        if (service.autoReconnect) {
            service.onDeviceFound(device);
        } else {
            // Without auto reconnect the device is handed to c.a.a.a_2.k().b instead of being
            // recorded on the service.
            c.a.a.a_2.k().b(device);
        }
    }

    // Device disconnected; reset the service state only if it was the current device
    @Override
    public void a(boolean isActiveDisConnected, BleDevice device, BluetoothGatt bluetoothGatt, int status) {
        // Cleared on every disconnect, even for a device that is not the current one.
        service.connectCounter = 0;
        if (service.isConnected() && service.device.b().equals(device.b())) {
            service.updateConnection(false,false);
        }
    }
}

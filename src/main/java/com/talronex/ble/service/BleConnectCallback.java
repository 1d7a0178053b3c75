/*
 * Relays events from its c.a.a.a.h base into the FitnessService passed at construction; only the
 * three-argument a and the boolean-first four-argument a act, and the other five overrides do
 * nothing.
 */
package com.talronex.ble.service;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

class BleConnectCallback extends c.a.a.a.h {
    final FitnessService service;

    BleConnectCallback(FitnessService service) {
        super();
        this.service = service;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(BleDevice device) {
    }

    @Override
    public void a(BleDevice device, BluetoothGatt gatt, int info) {
        // Without autoReconnect, onDeviceFound is not called and the device goes to
        // c.a.a.a_2.k().b instead.
        if (service.autoReconnect) {
            service.onDeviceFound(device);
        } else {
            c.a.a.a_2.k().b(device);
        }
    }

    @Override
    public void a(BleDevice device, BleException exception) {
    }

    @Override
    public void a(boolean success, BleDevice device, BluetoothGatt gatt, int status) {
        // Acts only when the service is connected and the event's device matches service.device by
        // b(), so events for any other device leave the connection state alone.
        if (service.isConnected()
                && service.device.b().equals(device.b())) {
            service.updateConnection(false, false);
        }
    }

    @Override
    public void a(boolean success) {
    }

    @Override
    public void c(BleDevice device) {
    }
}

package com.talronex.ble.service;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/** Forwards GATT connection events to the service and to a connection listener. */
class ConnectCallbackForwarder extends c.a.a.a.b_2 {
    /**
     * Listener that receives connection events; each event is forwarded to it.
     */
    final FitnessService.ConnectionListener callback;
    final FitnessService service;

    ConnectCallbackForwarder(FitnessService service, FitnessService.ConnectionListener callback) {
        this.callback = callback;
        this.service = service;
    }

    // Connection attempt started
    @Override
    public void a() {
        callback.onConnecting();
    }

    // Connection attempt failed
    @Override
    public void a(BleDevice device, BleException e) {
        // A failed attempt reaches the listener as a disconnect, with no separate failure
        // callback.
        callback.onDisconnected(device);
    }

    // Connection established
    @Override
    public void a(BleDevice device, BluetoothGatt bluetoothGatt, int status) {
        // The service records the device before the listener is told of the connection.
        service.onDeviceFound(device);
        callback.onConnected(device);
    }

    // Device disconnected; reset the service state only if it was the current device
    @Override
    public void a(boolean isActiveDisConnected, BleDevice device, BluetoothGatt bluetoothGatt, int status) {
        // isConnected() is tested before service.device is read, and a disconnect of any other
        // device leaves the state untouched.
        if (service.isConnected() && service.device.b().equals(device.b())) {
            service.updateConnection(false,false);
        }
    }
}

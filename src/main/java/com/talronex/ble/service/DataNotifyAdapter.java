/*
 * Hands each notified byte array and its length to the service's onDataReceived, while the other
 * two callbacks ignore their events.
 */
package com.talronex.ble.service;

import com.clj.fastble.exception.BleException;

/** Passes notified characteristic data on to the service. */
class DataNotifyAdapter extends c.a.a.a.e {
    final FitnessService service;

    DataNotifyAdapter(FitnessService service) {
        this.service = service;
    }

    @Override
    public void a(byte[] data) {
        // The length is read from the array itself, so the service receives the whole
        // notification.
        service.onDataReceived(data, data.length);
    }

    @Override
    public void a(BleException e) {}

    @Override
    public void c() {}
}

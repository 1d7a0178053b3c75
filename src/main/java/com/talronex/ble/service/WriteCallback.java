/*
 * Result callback for WriteThread writes; both overrides have empty bodies, so write progress and
 * BleException failures change nothing.
 */
package com.talronex.ble.service;

import c.a.a.a.k;

import com.clj.fastble.exception.BleException;

class WriteCallback extends k {

    final FitnessService.WriteThread thread;

    WriteCallback(FitnessService.WriteThread thread) {
        this.thread = thread;
    }

    @Override
    public void a(BleException e) {
    }

    @Override
    public void a(int current, int total, byte[] justWrite) {
    }
}

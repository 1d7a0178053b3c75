package com.talronex.ble.ui.activity;

import app.config.ServicePrefs;

import com.talronex.ble.service.FitnessService;

/**
 * Routes FitnessService events to the main fragment's UI methods, one call per event, unchanged.
 */
class MainFragmentServiceCallback implements FitnessService.FitnessListener {
    final MainFragment fragment;

    MainFragmentServiceCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onConnectionChanged(String status, boolean connected) { fragment.setBleStatus(status, connected); }
    @Override public void onValueChanged(int channel, int value) { fragment.onPartStrengthChanged(channel, value); }
    @Override public void onTripleChanged(int call, boolean status, int value) { fragment.updateDeviceState(call, status, value); }
    @Override public void onPairChanged(int value, int peer) { fragment.setDeviceLevel(value, peer); }
    @Override public void onStateChanged(int call, boolean isCall) { fragment.setDeviceActive(call, isCall); }

    /**
     * A new ServicePrefs is made on each event. The level is shifted by one, so changeLevel 0
     * increments with 1.
     */
    @Override public void onLevelChanged(int changeLevel) {
        ServicePrefs prefs = new ServicePrefs(fragment.getContext());
        prefs.incrementTrainStat(changeLevel + 1);
    }
}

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

    @Override public void onConnectionChanged(String deviceName, boolean connected) { fragment.setBleStatus(deviceName, connected); }
    @Override public void onValueChanged(int index, int value) { fragment.onPartStrengthChanged(index, value); }
    @Override public void onTripleChanged(int index, boolean enabled, int level) { fragment.updateDeviceState(index, enabled, level); }
    @Override public void onPairChanged(int index, int value) { fragment.setDeviceLevel(index, value); }
    @Override public void onStateChanged(int index, boolean enabled) { fragment.setDeviceActive(index, enabled); }

    /**
     * A new ServicePrefs is made on each event. The level is shifted by one, so level 0
     * increments with 1.
     */
    @Override public void onLevelChanged(int level) {
        ServicePrefs prefs = new ServicePrefs(fragment.getContext());
        prefs.incrementTrainStat(level + 1);
    }
}

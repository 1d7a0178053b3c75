/*
 * Forwards each FitnessService event to the matching MainFragment update, while train counts go to
 * ServicePrefs instead of the fragment.
 */
package com.talronex.ble.ui.activity;

import app.config.ServicePrefs;

import com.talronex.ble.service.FitnessService;

class MainFragmentServiceCallback implements FitnessService.FitnessListener {
    final MainFragment fragment;

    MainFragmentServiceCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * These callbacks pass their arguments through unchanged, so indexes keep the service's
     * numbering; only onTrainCounted shifts it.
     */
    @Override public void onConnectionChanged(String deviceName, boolean connected) { fragment.setBleStatus(deviceName, connected); }
    @Override public void onPhaseChanged(int index, int phase) { fragment.onPartStrengthChanged(index, phase); }
    @Override public void onDeviceStateChanged(int index, boolean locked, int level) { fragment.updateDeviceState(index, locked, level); }
    @Override public void onIntensityChanged(int index, int intensity) { fragment.setDeviceLevel(index, intensity); }
    @Override public void onStateChanged(int index, boolean enabled) { fragment.setDeviceActive(index, enabled); }

    /**
     * A new ServicePrefs is made on each event. The index is shifted by one, so channel 0
     * increments device 1.
     */
    @Override public void onTrainCounted(int index) {
        ServicePrefs prefs = new ServicePrefs(fragment.getContext());
        prefs.incrementTrainStat(index + 1);
    }
}

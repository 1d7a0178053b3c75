/*
 * Turns a tap on a device tile into a device selection in MainFragment.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

import com.talronex.ble.ui.widget.K10DeviceView;

class DeviceClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DeviceClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        // The cast requires this listener to be set only on K10DeviceView tiles; tile numbers
        // start at 1 and indexes at 0, so tile 3 selects index 2.
        K10DeviceView device = (K10DeviceView) view;
        int deviceIndex = device.getDeviceNumber() - 1;
        fragment.selectDevice(deviceIndex);
    }
}

/*
 * Reacts to connection progress from FitnessService by driving the scan screen's widgets, which it
 * reaches through package-visible fields of the ScanActivity it holds.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.FitnessService;

import app.util.ToastUtils;

class ConnectCallback implements FitnessService.ConnectionListener {
    final ScanActivity activity;

    ConnectCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnecting() {
        activity.progressDialog.show();
    }

    @Override
    public void onDisconnected(BleDevice device) {
        // A dropped or failed connection puts the screen back into its idle scan state: the
        // spinner stops and hides, and the button shows the start label again.
        activity.progressDialog.dismiss();
        activity.imgLoading.clearAnimation();
        activity.imgLoading.setVisibility(View.INVISIBLE);
        activity.btnScan.setText(activity.getString(R.string.scan_start));
        activity.btnScan.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.toast_ble_connect_fail);
    }

    @Override
    public void onConnected(BleDevice device) {
        activity.progressDialog.dismiss();
        // Success closes the screen by simulating a tap on the close button, so that button's own
        // listener does the closing.
        activity.btnClose.performClick();
    }
}

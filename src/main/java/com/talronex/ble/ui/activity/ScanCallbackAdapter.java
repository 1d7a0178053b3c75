/*
 * Subclass of c.a.a.a.i that updates the scan screen from its overrides: one sets the busy look
 * with the stop label, one adds each named device, one restores the idle look.
 */
package com.talronex.ble.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.k16sb.R;

import java.util.List;

class ScanCallbackAdapter extends c.a.a.a.i {

    final ScanActivity activity;

    ScanCallbackAdapter(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean success) {
        // Entries for devices no longer connected are cleared first, so the list starts from the
        // devices still connected.
        activity.deviceAdapter.removeDisconnectedDevices();
        activity.deviceAdapter.notifyDataSetChanged();
        activity.imgLoading.startAnimation(activity.rotateAnimation);
        activity.imgLoading.setVisibility(View.VISIBLE);
        activity.btnScan.setText(activity.getString(R.string.scan_stop));
        // don't change the radio state while we are scanning
        activity.chkEnabled.setClickable(false);
    }

    @Override
    public void b(BleDevice scanResult) {
        // Only defers to the base class; no screen state changes here.
        super.b(scanResult);
    }

    //device scanning callback
    @Override
    public void a(BleDevice device) {
        // A null device, or one whose d() is null or empty, is skipped and never reaches the list.
        if (device != null && !TextUtils.isEmpty(device.d())) {
            activity.deviceAdapter.addDevice(device);
            activity.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void a(List<BleDevice> scanResultList) {
        activity.imgLoading.clearAnimation();
        activity.imgLoading.setVisibility(View.INVISIBLE);
        activity.btnScan.setText(activity.getString(R.string.scan_start));
        // Makes the switch tappable again, undoing the lock set when the busy look began.
        activity.chkEnabled.setClickable(true);

    }
}

/*
 * Click handler for one device row's button. When a DeviceActionListener is set, it calls
 * onDisconnect if c.a.a.a_2.k().g(device) returns true and onConnect otherwise.
 */
package app.ui.devices;

import android.view.View;

import com.clj.fastble.data.BleDevice;


class DeviceClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final BleDevice device;

    DeviceClickListener(DeviceListAdapter adapter, BleDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at click time, so a listener set after the row was drawn
        // is still used.
        if (this.adapter.listener != null) {
            if (c.a.a.a_2.k().g(this.device)) {
                this.adapter.listener.onDisconnect(this.device);
            } else {
                this.adapter.listener.onConnect(this.device);
            }
        }
    }
}

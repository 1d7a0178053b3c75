/*
 * Backs an AdapterView list of BLE devices, one row per device, with two text fields and a button.
 * Devices are matched by their b() values, so adding a device that is already present moves it to
 * the end of the list. getView reuses row views through a DeviceViewHolder stored as the view tag.
 * It colors each row and labels its button from c.a.a.a_2.k().g(device). Button clicks go through
 * DeviceClickListener to the DeviceActionListener set by setListener.
 */
package app.ui.devices;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.k16sb.R;

import java.util.ArrayList;
import java.util.List;


public class DeviceListAdapter extends BaseAdapter {
    /**
     * Package-private so DeviceClickListener can read it when a click happens; it stays null until
     * setListener is called.
     */
    DeviceActionListener listener;
    private Context context;
    private List<BleDevice> devices;

    public void setListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row button; which one fires depends on the g(device) result at click time.
     */
    public static interface DeviceActionListener {
        void onDisconnect(BleDevice bleDevice);
        void onConnect(BleDevice bleDevice);
    }

    public DeviceListAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
    }

    /**
     * Removing first keeps a single entry per b() value, and the new object takes the last
     * position.
     */
    public void addDevice(BleDevice bleDevice) {
        removeDevice(bleDevice);
        devices.add(bleDevice);
    }

    /**
     * Compares bleDevice.b() with each entry's b() using equals, so the argument's b() must be
     * non-null.
     */
    public void removeDevice(BleDevice bleDevice) {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice device = devices.get(i);
            if (bleDevice.b().equals(device.b())) {
                devices.remove(i);
            }
        }
    }

    public void removeConnectedDevices() {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice device = devices.get(i);
            if (c.a.a.a_2.k().g(device)) {
                devices.remove(i);
                // Stepping i back after a removal rechecks the element that shifted into slot i,
                // so consecutive matches are all removed.
                i--;
            }
        }
    }

    /**
     * Same loop as removeConnectedDevices with the g(device) test negated.
     */
    public void removeDisconnectedDevices() {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice device = devices.get(i);
            if (!c.a.a.a_2.k().g(device)) {
                devices.remove(i);
                i--;
            }
        }
    }

    public void refreshDevices() {
        removeConnectedDevices();
        removeDisconnectedDevices();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        if (position > devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so callers identify rows by position or getItem, not by
        // id.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled view already carries its holder as its tag, which skips inflation and the
        // findViewById lookups.
        if (convertView != null) {
            holder = (DeviceViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.adapter_device, null);
            holder = new DeviceViewHolder();
            convertView.setTag(holder);
            holder.nameView = convertView.findViewById(R.id.tvwName);
            holder.macView = convertView.findViewById(R.id.tvwMAC);
            holder.connectButton = convertView.findViewById(R.id.btnConnect);
        }

        BleDevice device = getItem(position);
        // Text and colors change only for a non-null item; with a null item the row keeps what it
        // showed before.
        if (device != null) {
            boolean isConnected = c.a.a.a_2.k().g(device);
            String name = device.d();
            String mac = device.c();
            holder.nameView.setText(name);
            holder.macView.setText(mac);
            // When g(device) is true, the row gets red text and the disconnect label; otherwise it
            // gets white text and the connect label. Both branches set every color and label, so a
            // recycled row never keeps the previous device's styling.
            if (isConnected) {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.macView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.connectButton.setText(R.string.disconnect);
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                holder.macView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                holder.connectButton.setText(R.string.connect);
            }
        }

        // A new listener on every bind ties the button to this position's device and replaces the
        // one left from the view's earlier use.
        holder.connectButton.setOnClickListener(new DeviceClickListener(this, device));
        return convertView;
    }

    /**
     * Cache of a row's views, kept in the view tag; its fields are filled only when a row is first
     * inflated.
     */
    class DeviceViewHolder {
        TextView nameView;
        TextView macView;
        Button connectButton;
    }
}

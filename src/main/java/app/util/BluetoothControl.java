/*
 * Static wrappers over the default BluetoothAdapter that switch Bluetooth on or off and read its
 * state; enable and disable only start the change, so isBluetoothEnabled may not reflect it right
 * away.
 */
package app.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothControl {
    public static void disableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static void enableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }
}

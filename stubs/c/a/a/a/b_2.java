// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.a;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the BLE library's connection callback (the library is served by no registry).
 */
public abstract class b_2 {
    /** A connection attempt started. */
    public abstract void a();

    /** The attempt failed. */
    public abstract void a(BleDevice device, BleException exception);

    /** Connected. */
    public abstract void a(BleDevice device, BluetoothGatt gatt, int status);

    /** Disconnected; isActive when this side asked for it. */
    public abstract void a(boolean isActive, BleDevice device, BluetoothGatt gatt, int status);
}

// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.a;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Stand-in for the BLE library's scan callback (the library is served by no registry).
 */
public abstract class i {
    /** The scan started. */
    public abstract void a(boolean success);

    /** Every sighting, before the device is listed. */
    public void b(BleDevice device) {
    }

    /** A device that the rule lets through. */
    public abstract void a(BleDevice device);

    /** The scan ended, with every device it listed. */
    public abstract void a(List<BleDevice> devices);
}

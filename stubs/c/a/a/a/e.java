// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.a;

import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the BLE library's notification callback (the library is served by no registry).
 */
public abstract class e {
    /** Notifications are on. */
    public abstract void c();

    /** Notifications could not be turned on. */
    public abstract void a(BleException exception);

    /** Data notified by the device. */
    public abstract void a(byte[] data);
}

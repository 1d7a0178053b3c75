// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.a;

import com.clj.fastble.data.BleDevice;

/**
 * Stand-in for the BLE library's scan-and-connect callback (the library is served by no
 * registry): a scan whose first match is connected.
 */
public abstract class h extends b_2 {
    /** The scan started. */
    public abstract void a(boolean success);

    /** A match was seen. */
    public abstract void c(BleDevice device);

    /** The scan ended with the match, or null when none was seen. */
    public abstract void a(BleDevice device);
}

// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.a;

import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the BLE library's write callback (the library is served by no registry).
 */
public abstract class k {
    /** Written. */
    public abstract void a(int current, int total, byte[] justWrite);

    /** The write failed. */
    public abstract void a(BleException exception);
}

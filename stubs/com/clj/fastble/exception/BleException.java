// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package com.clj.fastble.exception;

/**
 * Stand-in for the BLE library's error record (the library is served by no registry).
 */
public class BleException {
    /**
     * Only a description here; the library's errors also carry a code.
     */
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}

// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package com.clj.fastble.data;

/**
 * Stand-in for the BLE library's device record (the library is served by no registry): a
 * device seen on the air, by name and address.
 */
public class BleDevice {
    /**
     * Holds only a name and address; the library's record also carries the BluetoothDevice, RSSI
     * and scan record.
     */
    private final String name;
    private final String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /** The key that two sightings of one device share. */
    public String b() {
        return name + mac;
    }

    /** The address. */
    public String c() {
        return mac;
    }

    /** The advertised name. */
    public String d() {
        return name;
    }
}

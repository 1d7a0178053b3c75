// Stand-in (stubs/, see README): the training hub, a device.
package hub;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the training hub, a device: a GATT service with a write and a notify
 * characteristic. It keeps what each of its ten K10 units is set to by the channel commands
 * written to it, and answers each one with a status report for that channel. Hubs that are
 * switched on are on the air for the stand-in BLE manager, c.a.a.a_2.
 */
public class K10Hub {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /** The hubs on the air. */
    public static final List<K10Hub> ON_AIR = Collections.synchronizedList(new ArrayList<K10Hub>());

    public final String name;
    public final String mac;
    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    /** Per unit: present, battery value (0 to 255), full intensity, and as last commanded. */
    public final boolean[] present = new boolean[10];
    public final int[] battery = new int[10];
    public final boolean[] fullIntensity = new boolean[10];
    public final byte[][] strengths = new byte[10][10];
    public final int[] outputMask = new int[10];
    public final boolean[] running = new boolean[10];

    public K10Hub(String name, String mac) {
        this.name = name;
        this.mac = mac;
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        for (int i = 0; i < 10; i++) {
            present[i] = true;
            battery[i] = 200;
        }
    }

    public K10Hub switchOn() {
        ON_AIR.add(this);
        return this;
    }

    public void switchOff() {
        ON_AIR.remove(this);
    }

    /**
     * Takes a channel command (00 F8, code, 12 ED, 01, output mask high and low, ten strengths,
     * frequency, pulse width, AE running or EC stopped, then 01 or the XOR of bytes 2 to 22 in
     * two nibbles) and returns the report for its channel: 00 FA, code, 04 FB, 00, present,
     * battery, 00 and the XOR of bytes 2 to 8 in two nibbles. Anything else gets no answer.
     */
    public synchronized byte[] write(UUID characteristic, byte[] data) {
        if (!WRITE.equals(characteristic) || data.length < 24 || data.length > 25
                || data[0] != 0 || data[1] != (byte) 0xF8 || data[3] != 0x12 || data[4] != (byte) 0xED) {
            return null;
        }
        int xor = xor(data, 23);
        boolean checked = data.length == 25
                ? data[23] == (xor & 0xFF) >> 4 && data[24] == (xor & 0xF)
                : data[23] == 0x01;
        int unit = (data[2] & 0xF) - 1;
        if (!checked || unit < 0 || unit >= 10) {
            return null;
        }
        outputMask[unit] = (data[6] & 0xFF) << 6 | (data[7] & 0xFF);
        System.arraycopy(data, 8, strengths[unit], 0, 10);
        running[unit] = data[22] == (byte) 0xAE;

        byte[] report = new byte[11];
        report[1] = (byte) 0xFA;
        report[2] = (byte) (unit + (fullIntensity[unit] ? 161 : 1));
        report[3] = 0x04;
        report[4] = (byte) 0xFB;
        report[6] = (byte) (present[unit] ? 1 : 0);
        report[7] = (byte) battery[unit];
        xor = xor(report, 9);
        report[9] = (byte) ((xor & 0xFF) >> 4);
        report[10] = (byte) (xor & 0xF);
        return report;
    }

    private static int xor(byte[] data, int end) {
        int xor = 0;
        for (int i = 2; i < end; i++) {
            xor ^= data[i];
        }
        return xor;
    }
}

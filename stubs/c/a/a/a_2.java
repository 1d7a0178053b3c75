// Stand-in (stubs/, see README): the BLE library's manager, which no registry serves.
package c.a.a;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import c.a.a.a.b_2;
import c.a.a.a.e;
import c.a.a.a.i;
import c.a.a.a.k;
import c.a.a.b.h;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import hub.K10Hub;

/**
 * Stand-in for the BLE library's manager (the library is served by no registry). It works
 * against the hubs on the air (hub.K10Hub.ON_AIR) through the default Bluetooth adapter, and
 * hands every callback to the main looper, whatever thread made the call.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private h rule = new h();
    private Runnable scanEnd;
    private final Map<String, K10Hub> connected = new HashMap<>();
    private final Map<String, b_2> connectCallbacks = new HashMap<>();
    private final Map<String, e> notifyCallbacks = new HashMap<>();

    public static a_2 k() {
        return INSTANCE;
    }

    /** The scan rule in force. */
    public h q() {
        return rule;
    }

    public void a(h rule) {
        this.rule = rule;
    }

    /** Stops a running scan; it ends as if its time were up. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scanEnd != null) {
                    handler.removeCallbacks(scanEnd);
                    scanEnd.run();
                }
            }
        });
    }

    /** Scans by the rule in force, listing every hub on the air that it lets through. */
    public void a(final i callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final List<BleDevice> found = new ArrayList<>();
                if (!startScan(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(found);
                    }
                })) {
                    callback.a(false);
                    return;
                }
                callback.a(true);
                for (K10Hub hub : hubs()) {
                    BleDevice device = new BleDevice(hub.name, hub.mac);
                    callback.b(device);
                    if (rule.matches(hub.name, hub.mac, new UUID[]{hub.service.getUuid()})) {
                        found.add(device);
                        callback.a(device);
                    }
                }
            }
        });
    }

    /** Scans by the rule in force and connects the first hub that it lets through. */
    public void a(final c.a.a.a.h callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final BleDevice[] match = new BleDevice[1];
                if (!startScan(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(match[0]);
                        if (match[0] != null) {
                            connect(match[0].c(), callback);
                        }
                    }
                })) {
                    callback.a(false);
                    return;
                }
                callback.a(true);
                for (K10Hub hub : hubs()) {
                    if (rule.matches(hub.name, hub.mac, new UUID[]{hub.service.getUuid()})) {
                        match[0] = new BleDevice(hub.name, hub.mac);
                        callback.c(match[0]);
                        handler.removeCallbacks(scanEnd);
                        scanEnd.run();
                        return;
                    }
                }
            }
        });
    }

    public void a(BleDevice device, b_2 callback) {
        a(device.c(), callback);
    }

    public void a(final String mac, final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connect(mac, callback);
            }
        });
    }

    /** Disconnects the device; its connection callback hears of it. */
    public void b(final BleDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyCallbacks.remove(device.c());
                K10Hub hub = connected.remove(device.c());
                b_2 callback = connectCallbacks.remove(device.c());
                if (hub != null && callback != null) {
                    // The disconnect reports a null gatt and status 0, where the library passes
                    // the link's BluetoothGatt.
                    callback.a(true, new BleDevice(hub.name, hub.mac), null, 0);
                }
            }
        });
    }

    public boolean g(BleDevice device) {
        synchronized (connected) {
            return connected.containsKey(device.c());
        }
    }

    public List<BleDevice> f() {
        List<BleDevice> devices = new ArrayList<>();
        synchronized (connected) {
            for (K10Hub hub : connected.values()) {
                devices.add(new BleDevice(hub.name, hub.mac));
            }
        }
        return devices;
    }

    public List<BluetoothGattService> e(BleDevice device) {
        K10Hub hub = connected.get(device.c());
        // Returns only the hub's single service, where the library lists every service discovered
        // on the link.
        return hub == null ? new ArrayList<BluetoothGattService>() : Collections.singletonList(hub.service);
    }

    /** Turns on the notifications of a connected device's characteristic. */
    public void a(final BleDevice device, final String serviceUuid, final String notifyUuid, final e callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                K10Hub hub = connected.get(device.c());
                if (hub == null || !hub.service.getUuid().toString().equals(serviceUuid)
                        || hub.service.getCharacteristic(UUID.fromString(notifyUuid)) == null) {
                    callback.a(new BleException("No such characteristic"));
                    return;
                }
                notifyCallbacks.put(device.c(), callback);
                callback.c();
            }
        });
    }

    /** Writes to a connected device's characteristic; what the device answers is notified. */
    public void a(final BleDevice device, final String serviceUuid, final String characteristicUuid,
                  final byte[] data, final k callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                K10Hub hub = device == null ? null : connected.get(device.c());
                if (data == null || data.length == 0 || hub == null
                        || !hub.service.getUuid().toString().equals(serviceUuid)) {
                    callback.a(new BleException("Write failed"));
                    return;
                }
                byte[] answer = hub.write(UUID.fromString(characteristicUuid), data);
                // Reports the whole payload as packet 1 of 1. The library by default splits a
                // write into 20-byte packets and reports each packet separately.
                callback.a(1, 1, data);
                e notify = notifyCallbacks.get(device.c());
                if (answer != null && notify != null) {
                    notify.a(answer);
                }
            }
        });
    }

    private boolean startScan(Runnable end) {
        if (scanEnd != null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }
        final Runnable finish = end;
        scanEnd = new Runnable() {
            @Override
            public void run() {
                scanEnd = null;
                finish.run();
            }
        };
        handler.postDelayed(scanEnd, rule.timeout());
        return true;
    }

    private void connect(String mac, b_2 callback) {
        callback.a();
        K10Hub hub = null;
        for (K10Hub onAir : hubs()) {
            if (onAir.mac.equalsIgnoreCase(mac)) {
                hub = onAir;
            }
        }
        if (hub == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            callback.a(new BleDevice(null, mac), new BleException("Not found"));
            return;
        }
        BleDevice device = new BleDevice(hub.name, hub.mac);
        synchronized (connected) {
            connected.put(hub.mac, hub);
        }
        connectCallbacks.put(hub.mac, callback);
        // The connection completes at once with a null gatt and status 0, where the library passes
        // the BluetoothGatt of the link it opened.
        callback.a(device, null, 0);
    }

    private static List<K10Hub> hubs() {
        synchronized (K10Hub.ON_AIR) {
            return new ArrayList<>(K10Hub.ON_AIR);
        }
    }
}

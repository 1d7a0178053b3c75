// Stand-in (stubs/, see README): a class of the BLE library, which no registry serves.
package c.a.a.b;

import java.util.UUID;

/**
 * Stand-in for the BLE library's scan rule (the library is served by no registry). The default
 * rule lets every device through and ends the scan after ten seconds.
 */
public class h {
    UUID[] serviceUuids;
    String[] names;
    boolean fuzzy;
    String mac;
    long timeout = 10000L;

    /** The address the rule asks for, or null. */
    public String a() {
        return mac;
    }

    public long timeout() {
        return timeout;
    }

    /** True when a device with this name and address, serving these services, passes. */
    public boolean matches(String deviceName, String deviceMac, UUID[] deviceServices) {
        if (mac != null && !mac.equalsIgnoreCase(deviceMac)) {
            return false;
        }
        if (names != null && names.length > 0) {
            boolean found = false;
            for (String name : names) {
                if (deviceName != null && (fuzzy ? deviceName.contains(name) : deviceName.equals(name))) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        if (serviceUuids != null && serviceUuids.length > 0) {
            for (UUID wanted : serviceUuids) {
                for (UUID served : deviceServices) {
                    if (served.equals(wanted)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /** The rule's builder. */
    public static class a_2 {
        private final h rule = new h();

        public a_2 a(UUID[] serviceUuids) {
            rule.serviceUuids = serviceUuids;
            return this;
        }

        public a_2 a(boolean fuzzy, String[] names) {
            rule.fuzzy = fuzzy;
            rule.names = names;
            return this;
        }

        public a_2 a(String mac) {
            rule.mac = mac;
            return this;
        }

        /** The stand-in connects only when asked, so the flag changes nothing. */
        public a_2 a(boolean autoConnect) {
            return this;
        }

        public a_2 a(long timeout) {
            rule.timeout = timeout;
            return this;
        }

        public h a() {
            return rule;
        }
    }
}

/*
 * Holds one decoded status report, filled by PacketCodec.parseStatus from bytes 6 and 7.
 */
package com.talronex.ble.service;

public class ChannelState {
    boolean active = false;
    int level = 0;

    public int getLevel() {
        return level;
    }

    public boolean isActive() {
        return active;
    }
}

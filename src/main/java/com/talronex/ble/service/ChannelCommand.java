/*
 * Carries the DeviceChannel for one outgoing channel command; the channel's ready flag becomes
 * valid, which makes the frame 25 bytes instead of 24.
 */
package com.talronex.ble.service;

public class ChannelCommand extends BleResponse {

    static final byte COMMAND_CODE = 0x12;
    private DeviceChannel channel;

    public void setChannel(DeviceChannel channel) {
        this.channel = channel;
        if (this.channel != null) {
            this.valid = channel.ready;
        }
    }

    @Override
    public int getFrameLength() {
        int len = valid ? 1 : 0;
        len += 24;
        return len;
    }

    public DeviceChannel getChannel() {
        return this.channel;
    }

    @Override
    public int getPayloadLength() {
        return 1;
    }
}

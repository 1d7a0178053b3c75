/*
 * Holds the ChannelState parsed from one status frame, which handleStatus reads; frames are 10
 * bytes, or 11 when valid.
 */
package com.talronex.ble.service;

public class ReportCommand extends BleResponse {

    static final byte COMMAND_CODE = 0x04;
    ChannelState report;

    @Override
    public int getFrameLength() {
        int len = valid ? 1 : 0;
        len += 10;
        return len;
    }

    public ChannelState getReport() {
        return this.report;
    }

    @Override
    public int getPayloadLength() {
        return 2;
    }
}

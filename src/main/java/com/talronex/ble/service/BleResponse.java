/*
 * Base for decoded response frames: subclasses supply frame and payload lengths, and
 * PacketCodec.parseStatus sets code, valid and message, and sets parsed only once a report
 * decodes.
 */
package com.talronex.ble.service;

public abstract class BleResponse {
    static final int PREFIX_SIZE = 6;
    static final int SUFFIX_SIZE = 2;
    /**
     * Evaluates to 3, the offset of the payload length byte that checkFrameLength reads.
     */
    static final int HEADER_SIZE = PREFIX_SIZE - 3;
    static final int FOOTER_SIZE = PREFIX_SIZE - 1;

    boolean valid = false;
    byte code;
    boolean parsed = false;
    String message;

    public abstract int getFrameLength();

    public byte getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public abstract int getPayloadLength();

    public boolean isParsed() {
        return parsed;
    }

    public void setCode(byte code) {
        this.code = code;
    }
}

/*
 * Builds and checks frames in the layout described below. buildFrame writes the fixed bytes around
 * the command and payload. scanFrameLength finds where a frame ends inside a receive buffer.
 * isValidFrame and extractPayload check a single whole frame and copy its payload out. Every
 * reader takes the length byte at offset 1 minus 4 as the payload length.
 */
package com.talronex.ble.service;

import app.util.ByteUtils;

import java.nio.ByteBuffer;

/**
 * Frame layout:
 * {@code FE | len | 0x91 | 0x90 | cmd | 0xAA | payload... | FF}
 *
 * <ul>
 *   <li>Header byte is always {@code 0xFE}.</li>
 *   <li>Length field holds the payload length plus 4.</li>
 *   <li>Fixed bytes {@code 0x91}, {@code 0x90} and {@code 0xAA} surround the command byte.</li>
 *   <li>Trailer is the single byte {@code 0xFF}.</li>
 * </ul>
 *
 * <p>Offsets: {@code [0]} header, {@code [1]} length, {@code [2]} {@code 0x91},
 * {@code [3]} {@code 0x90}, {@code [4]} cmd, {@code [5]} {@code 0xAA}, {@code [6..]}
 * payload.
 */
@Deprecated
public class FrameCodec {
    /** Bytes of a frame that are not payload. */
    static final int FRAME_OVERHEAD = 7;
    /** Difference between the length field and the payload length. */
    static final int LENGTH_BIAS = 4;

    private static final int PAYLOAD_BIAS = 4;   // length field minus payload length

    private static final int LENGTH_INDEX = 1;
    private static final int DATA_INDEX = 6;

    public static byte[] buildFrame(byte command, byte[] payload) {
        // A null payload counts as empty, which gives a 7-byte frame whose length field is 4.
        int payloadLength = payload == null ? 0 : payload.length;

        ByteBuffer buffer = ByteBuffer.allocate(FRAME_OVERHEAD + payloadLength);
        buffer.put((byte) 0xFE);
        // The sum is cast to one byte; for example, a 3-byte payload writes 7.
        buffer.put((byte) (payloadLength + PAYLOAD_BIAS));
        buffer.put((byte) 0x91);
        buffer.put((byte) 0x90);
        buffer.put(command);
        buffer.put((byte) 0xAA);
        if (payloadLength > 0) {
            buffer.put(payload);
        }
        buffer.put((byte) 0xFF);
        // The backing array is filled exactly, 7 plus the payload bytes, so array() is the frame.
        return buffer.array();
    }

    public static byte[] extractPayload(byte[] data) {
        if (!isValidFrame(data)) {
            return null;
        }
        // isValidFrame has already made this equal to data.length - 7, so only an empty payload, a
        // 7-byte frame with length field 4, returns null below.
        int payloadLength = data[LENGTH_INDEX] - PAYLOAD_BIAS;
        if (payloadLength <= 0) {
            return null;
        }
        // Copies payloadLength bytes from offset 6, which leaves the trailer out.
        return ByteUtils.subBytes(data, DATA_INDEX, payloadLength);
    }

    /**
     * Finds the length of the frame that starts at {@code startPos}.
     *
     * @return total frame length starting at {@code startPos}; {@code 0} if the
     *         buffer is null, holds no more than the frame overhead, or the
     *         frame runs past {@code availableLength}; {@code -1} if the bytes
     *         at {@code startPos} do not form a frame
     */
    public static int scanFrameLength(byte[] buffer, int startPos, int availableLength) {
        // The check needs more than the 7 overhead bytes, so an exactly 7-byte empty-payload frame
        // also returns 0.
        if (buffer == null || availableLength <= FRAME_OVERHEAD) {
            return 0;
        }
        if (buffer[startPos] != (byte) 0xFE) {
            return -1;
        }

        // Example: length field 7 gives 7 + 3 = 10 bytes, so the trailer is expected at startPos +
        // 9. availableLength is compared with the frame length alone, so it is taken as the number
        // of bytes held from startPos onward.
        int frameLength = FRAME_OVERHEAD + (buffer[startPos + LENGTH_INDEX] - PAYLOAD_BIAS);
        if (frameLength > availableLength) {
            return 0;
        }
        // Only the trailer is checked here; the bytes at offsets 2, 3 and 5 are not.
        if (buffer[startPos + frameLength - 1] == (byte) 0xFF) {
            return frameLength;
        }
        return -1;
    }

    /**
     * Checks only the minimum size and that the length field matches the array length; the header,
     * the fixed bytes and the trailer are not looked at.
     */
    public static boolean isValidFrame(byte[] data) {
        return data != null
                && data.length >= FRAME_OVERHEAD
                && (data[LENGTH_INDEX] - PAYLOAD_BIAS) == data.length - FRAME_OVERHEAD;
    }

}

/*
 * Builds outgoing channel command frames and checks and decodes incoming status frames.
 * encodeCommand writes a fixed header, the channel's output masks, its ten values, frequency and
 * pulse width, then either a two-nibble XOR checksum or a 0x01 marker. checkFrameLength finds
 * frame boundaries in received bytes, checkCrc accepts several checksum forms, and parseStatus
 * relies on it before filling a ReportCommand.
 */
package com.talronex.ble.service;

import app.util.ByteUtils;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketCodec {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PacketMarker {}

    @Retention(RetentionPolicy.SOURCE)
    @interface FrameType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {}

    static final int ACK_OK = 1;
    static final int ACK_FAILED = 2;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int NO_VALUE = Integer.MIN_VALUE;

    public static final int DEFAULT_PULSE_TIME = 30;
    public static final int DEFAULT_FREQUENCY = 80;
    public static final int MAX_LEVEL = 100;
    /**
     * Not final; DeviceChannel uses it as its starting intensity, so channels created after a
     * change start with the new value.
     */
    public static int defaultIntensity = 80;

    public static final int MODE_OFF = 0;
    public static final int MODE_LOW = 1;
    public static final int MODE_MID = MODE_LOW + 1;
    public static final int MODE_HIGH = MODE_MID + 1;

    private static void setBigEndian(ByteBuffer buffer) {
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * XORs bytes from index 2 up to, but not including, start + 5; start 18 covers indexes 2 to
     * 22, the bytes just before the checksum slots.
     */
    private static byte computeXorChecksum(byte[] buffer, int start) {
        int end = start + 5;
        int checksum = 0;

        for (int i = 2; i < end; i++) {
            checksum ^= buffer[i];
        }
        return (byte) checksum;
    }

    /**
     * The 23 bytes put here are followed by the checksum: getFrameLength() gives 24 or 25
     * bytes, and with 25 the two checksum bytes land at 23 and 24, where checkCrc(data, 18) looks.
     */
    public static byte[] encodeCommand(ChannelCommand command) {
        int xor;
        ByteBuffer bb = ByteBuffer.allocate(command.getFrameLength());
        PacketCodec.setBigEndian(bb);
        bb.put((byte) 0x00);
        bb.put((byte) 0xF8);
        bb.put(command.getCode());
        bb.put(ChannelCommand.COMMAND_CODE);
        bb.put((byte) 0xED);
        bb.put((byte) 0x01);
        DeviceChannel channel = command.getChannel();
        // outputs 0-5 go into the low mask byte, 6-9 into the high one
        int highMask = 0;
        int lowMask = 0;
        // E.g. outputs 1 and 7 enabled give lowMask = 0x02 and highMask = 0x01.
        for (int i = 0; i < 10; i++) {
            if (channel.canOutput(i)) {
                if (i < 6) {
                    lowMask |= (int) Math.pow(2, i);
                } else {
                    highMask |= (int) Math.pow(2, i - 6);
                }
            }
        }
        // The high mask byte goes in first, at index 6, and the low one at index 7.
        bb.put((byte) highMask);
        bb.put((byte) lowMask);
        for (int i = 0; i < 10; i++) {
            bb.put(channel.getByteAt(i));
        }
        byte[] bytes = ByteUtils.shortToBytes(channel.getFrequencyShort(), true);
        // Any frequency or pulse width byte above 0xFD is written as 0xFD, so 0xFE and 0xFF never
        // appear in these four bytes.
        bb.put((bytes[0] & 0xFF) > 0xFD ? (byte) 0xFD : bytes[0]);
        bb.put((bytes[1] & 0xFF) > 0xFD ? (byte) 0xFD : bytes[1]);
        bytes = ByteUtils.shortToBytes(channel.getPulseWidthShort(), true);
        bb.put((bytes[0] & 0xFF) > 0xFD ? (byte) 0xFD : bytes[0]);
        bb.put((bytes[1] & 0xFF) > 0xFD ? (byte) 0xFD : bytes[1]);
        bb.put((byte) (channel.isRunning() ? 0xAE : 0xEC));
        byte[] result = bb.array();
        if (command.valid) {
            xor = computeXorChecksum(result, 18);
            // Splits the checksum into nibbles, high first: an XOR of 0xA7 becomes 0x0A then 0x07.
            result[result.length - 2] = (byte) ((xor & 0xFF) >> 4);
            result[result.length - 1] = (byte) (xor & 0xF);
        } else {
            // Puts 0x01 in the last byte instead of a checksum; any byte between it and the
            // payload stays 0 from allocation.
            result[result.length - 1] = 0x01;
        }
        return result;
    }

    /**
    * 获取通道的工作状态
    */
    public static ReportCommand parseStatus(byte[] data) {
        ReportCommand res = new ReportCommand();

        // data[3] both sets the checksum start and must equal ReportCommand.COMMAND_CODE to
        // decode, so data needs at least data[3] + 6 bytes.
        byte code = data[3];
        int status = checkCrc(data, code);
        if (status == 0) {
            res.message = "Check packet crc error.";
            return res;
        }
        // Only the two-nibble checksum form marks the response valid; the single-byte forms still
        // decode but leave valid false.
        res.valid = status == 2;
        res.setCode(data[2]);

        if (code == ReportCommand.COMMAND_CODE) {
            ChannelState state = new ChannelState();
            state.active = (data[6] == 1);
            state.level = data[7] & 0xFF;
            res.report = state;
            res.parsed = true;
        } else {
            res.message = "Check status length error.";
            return res;
        }
        return res;
    }

    /**
     * Returns -2 for null or fewer than PREFIX_SIZE bytes, and -1 for bad first bytes or a length
     * byte not followed by its complement. It returns 0 when the frame is longer than length, and
     * otherwise the frame size. Payload 10 followed by ~10 gives 16: the result is 0 for length 12
     * and 16 for length 20.
     */
    public static int checkFrameLength(byte[] data, int offset, int length) {
        if (data == null || length < BleResponse.PREFIX_SIZE) return -2;

        if (data[offset] != 0 || data[offset + 1] != -6) return -1;
        int payload = data[offset + BleResponse.HEADER_SIZE];
        if (~payload != data[offset + BleResponse.HEADER_SIZE + 1]) return -1;
        int expect = payload + BleResponse.PREFIX_SIZE;
        return expect > length ? 0 : expect;
    }

    /**
     * @param data raw data
     * @return true if valid
     */
    @Deprecated
    public static boolean isFrameValid(byte[] data) {
        if (data == null || data.length < BleResponse.PREFIX_SIZE) return false;
        // Whole-array form of the same length test: a 16-byte frame needs 10 at index 3 and ~10 at
        // index 4.
        int len = data[3];
        return len == data.length - BleResponse.PREFIX_SIZE && ~len == data[4];
    }

    /**
     * Compute and compare Xor checksum
     * @param data raw bytes
     * @return <br>1 - checksum in old
     * <br>2 - checksum in new
     * <br>0 - error otherwise
     */
    public static int checkCrc(byte[] data, int start) {
        // Checks in order. The old marker returns 1: 0x01 at start + 5 with data[2] nonzero,
        // either as the last byte or followed by 0xFF. Two nibbles ending exactly at start + 7
        // return 2, and a full checksum byte at start + 5 returns 1.
        int crcPos = start + 5;
        // checksum in old
        if ((data[2] & 0xFF) > 0 && data[crcPos] == 0x01
                && (data.length == crcPos + 1 || data[crcPos + 1] == (byte) 0xFF)) {
            return 1;
        }
        byte checksum = computeXorChecksum(data, start);
        if (data[crcPos] == ((byte) ((checksum & 0xFF) >> 4))
                && data.length == crcPos + 2
                && data[crcPos + 1] == (byte) (checksum & 0xF)) {
            // checksum in new
            return 2;
        } else if (data[crcPos] == checksum) {
            return 1;
        }
        return 0;
    }
}

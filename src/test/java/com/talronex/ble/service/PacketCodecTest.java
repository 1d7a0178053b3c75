/*
 * Checks PacketCodec's encoding of a channel command, its checksum forms, status parsing and
 * frame-length checks, all against channel 2 of the stopped singleton service. report() builds an
 * 11-byte status frame: a 0x00 lead, 0xFA, the code, length 4, 0xFB, a zero byte, the present
 * flag, the battery byte, another zero byte, and then the XOR of bytes 2 to 8 split into high and
 * low nibbles at bytes 9 and 10.
 */
package com.talronex.ble.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {
    private DeviceChannel channel;

    @Before
    public void setUp() {
        FitnessService.getInstance().start(RuntimeEnvironment.getApplication());
        FitnessService.getInstance().stop(RuntimeEnvironment.getApplication());
        channel = FitnessService.getInstance().getChannel(2);
    }

    private ChannelCommand command() {
        ChannelCommand command = new ChannelCommand();
        command.setCode((byte) 3);
        command.setChannel(channel);
        return command;
    }

    /** A status report in the two-nibble form. */
    static byte[] report(int code, boolean present, int battery) {
        byte[] data = {0x00, (byte) 0xFA, (byte) code, 0x04, (byte) 0xFB, 0, (byte) (present ? 1 : 0), (byte) battery, 0, 0, 0};
        int xor = 0;
        // Example: report(3, true, 200) XORs 3, 4, 0xFB, 0, 1, 0xC8 and 0 to 0x35, which is stored
        // as 0x03 and 0x05.
        for (int i = 2; i < 9; i++) {
            xor ^= data[i];
        }
        // The & 0xFF drops the sign bits that negative bytes such as 0xFB bring into xor.
        data[9] = (byte) ((xor & 0xFF) >> 4);
        data[10] = (byte) (xor & 0xF);
        return data;
    }

    @Test
    public void channelCommandCarriesStrengthsMaskAndChecksum() {
        // Unit strengths sit from frame[8] on, so unit 1's 5 lands at frame[9] and unit 7's 9 at
        // frame[15].
        channel.setByteAt(1, (byte) 5);
        channel.setByteAt(7, (byte) 9);
        channel.setEnabled(true);
        byte[] frame = PacketCodec.encodeCommand(command());
        assertEquals(24, frame.length);
        // 0xED is 0x12 with every bit inverted, just as 0xFB is to 0x04 in report().
        assertArrayEquals(new byte[]{0x00, (byte) 0xF8, 3, 0x12, (byte) 0xED, 0x01, 0x02, 0x02}, java.util.Arrays.copyOf(frame, 8));
        assertEquals(5, frame[9]);
        assertEquals(9, frame[15]);
        assertEquals(85, frame[19]);
        assertEquals((byte) 0xAE, frame[22]);
        assertEquals(1, frame[23]);

        // Setting ready adds one byte, taking the frame from 24 to 25, and checkCrc reads the
        // result as the two-nibble form under length field 18.
        channel.ready = true;
        frame = PacketCodec.encodeCommand(command());
        assertEquals(25, frame.length);
        assertEquals(2, PacketCodec.checkCrc(frame, 18));

        channel.getMode().setFrequency(254, 1, 300, true);
        frame = PacketCodec.encodeCommand(command());
        assertEquals((byte) 0xFD, frame[19]);
        channel.setEnabled(false);
        // Byte 22 reads 0xEC once the channel is disabled, against 0xAE in the first enabled
        // frame.
        assertEquals((byte) 0xEC, PacketCodec.encodeCommand(command())[22]);
    }

    @Test
    public void checksumFormsAreTold() {
        byte[] fresh = report(3, true, 200);
        // checkCrc returns 2 for the split-nibble checksum, 1 for both 10-byte forms below (a
        // single 0x01, or the whole 0x35 in one byte), and 0 once a data byte no longer matches.
        assertEquals(2, PacketCodec.checkCrc(fresh, 4));
        byte[] old = java.util.Arrays.copyOf(fresh, 10);
        old[9] = 0x01;
        assertEquals(1, PacketCodec.checkCrc(old, 4));
        byte[] whole = java.util.Arrays.copyOf(fresh, 10);
        whole[9] = (byte) (fresh[9] << 4 | fresh[10]);
        assertEquals(1, PacketCodec.checkCrc(whole, 4));
        fresh[7] = 1;
        assertEquals(0, PacketCodec.checkCrc(fresh, 4));
    }

    @Test
    public void statusReportsAreParsedOnlyWhenWhole() {
        // Code 0xA4 shows that the code byte is kept whole, high nibble included.
        ReportCommand report = PacketCodec.parseStatus(report(0xA4, true, 130));
        assertTrue(report.isParsed());
        assertTrue(report.valid);
        assertEquals((byte) 0xA4, report.getCode());
        assertTrue(report.getReport().isActive());
        assertEquals(130, report.getReport().getLevel());

        byte[] bad = report(4, false, 130);
        // Flipping one bit of the low checksum nibble makes parsing fail with the crc message.
        bad[10] ^= 1;
        assertFalse(PacketCodec.parseStatus(bad).isParsed());
        assertEquals("Check packet crc error.", PacketCodec.parseStatus(bad).getMessage());
    }

    @Test
    public void frameLengthIsCheckedBeforeParsing() {
        byte[] frame = report(1, true, 0);
        // As asserted here: -2 for null or only 5 bytes, 0 for 9 bytes, a length of 10 when 11
        // bytes are available, and -1 when the 0xFB byte is zeroed or the scan starts one byte
        // late.
        assertEquals(-2, PacketCodec.checkFrameLength(null, 0, 0));
        assertEquals(-2, PacketCodec.checkFrameLength(frame, 0, 5));
        assertEquals(0, PacketCodec.checkFrameLength(frame, 0, 9));
        assertEquals(10, PacketCodec.checkFrameLength(frame, 0, 11));
        frame[4] = 0;
        assertEquals(-1, PacketCodec.checkFrameLength(frame, 0, 11));
        assertEquals(-1, PacketCodec.checkFrameLength(frame, 1, 10));
    }
}

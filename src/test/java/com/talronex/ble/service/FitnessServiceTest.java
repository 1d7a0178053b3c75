/*
 * Feeds raw byte chunks to FitnessService.onDataReceived, as notifications would arrive, using
 * status reports built by PacketCodecTest.report, and checks which channels become locked. setUp
 * starts and then stops the singleton, so its channels exist but no timer runs.
 */
package com.talronex.ble.service;

import static com.talronex.ble.service.PacketCodecTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FitnessServiceTest {
    private final FitnessService service = FitnessService.getInstance();

    @Before
    public void setUp() {
        service.start(RuntimeEnvironment.getApplication());
        service.stop(RuntimeEnvironment.getApplication());
    }

    private void receive(byte[] chunk) {
        service.onDataReceived(chunk, chunk.length);
    }

    private static byte[] join(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }

    @Test
    public void reportsAreReassembledAcrossChunksAndNoise() {
        byte[] first = report(1, true, 200);
        byte[] second = report(0xA2, true, 90);
        // Three noise bytes come before the first 6 bytes of an 11-byte report, so no channel
        // locks until the other 5 bytes arrive along with a second whole report.
        receive(join(new byte[]{0x55, 0x00, 0x13}, Arrays.copyOf(first, 6)));
        assertFalse(service.getChannel(0).isLocked());
        receive(join(Arrays.copyOfRange(first, 6, 11), second));
        assertTrue(service.getChannel(0).isLocked());
        // As these tests use them, a code picks its channel by its low nibble minus one: 1 is
        // channel 0, 0xA2 channel 1 and 3 channel 2.
        assertTrue(service.getChannel(1).isLocked());
        assertEquals(100, service.getChannel(1).getIntensity());
        assertTrue(service.getChannel(1).ready);
    }

    @Test
    public void oversizeDataDropsTheLeftover() {
        byte[] frame = report(3, true, 200);
        receive(Arrays.copyOf(frame, 6));
        // 2048 bytes overflow what the service holds, so the first half is dropped with them, and
        // the late second half alone does not lock channel 2; a whole frame afterwards does.
        receive(new byte[2048]);
        receive(Arrays.copyOfRange(frame, 6, 11));
        assertFalse(service.getChannel(2).isLocked());
        receive(frame);
        assertTrue(service.getChannel(2).isLocked());
    }

    @Test
    public void reportsForNoChannelAreDropped() {
        // 0x0B and 0x00 have low nibbles 11 and 0, outside channels 0 to 9.
        receive(report(0x0B, true, 200));
        receive(report(0x00, true, 200));
        for (int i = 0; i < 10; i++) {
            assertFalse(service.getChannel(i).isLocked());
        }
    }
}

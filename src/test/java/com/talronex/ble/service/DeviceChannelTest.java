/*
 * Drives DeviceChannel's timer by calling tick() directly, checking the alternation of pulse and
 * pause phases, the train-time countdown and the count of finished trainings. channel() starts and
 * then stops the singleton service, so its channels exist but nothing else ticks them. stopAll
 * disables all ten channels because the singleton carries them into the next test.
 */
package com.talronex.ble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talronex.ble.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.ServicePrefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FitnessService service = FitnessService.getInstance();

    /** Channel 0 of a stopped service, so that only the test ticks it. */
    private DeviceChannel channel(DeviceMode mode) {
        service.start(context);
        service.stop(context);
        DeviceChannel channel = service.getChannel(0);
        channel.modes[0] = mode;
        return channel;
    }

    @After
    public void stopAll() {
        for (int i = 0; i < 10; i++) {
            service.getChannel(i).setEnabled(false);
        }
    }

    private static void tick(DeviceChannel channel, int times) {
        for (int i = 0; i < times; i++) {
            channel.tick();
        }
    }

    @Test
    public void pulseAndPauseAlternateUntilTheTrainTimeIsOver() {
        // Pulse 2 s, pause 1 s, train 1 min. The asserted counts fit two ticks per second: 7 ticks
        // leave 57 of 60 seconds, and the run ends between tick 119 and tick 123.
        DeviceChannel channel = channel(new DeviceMode("m", 85, 350, 2, 1, 1));
        channel.setEnabled(true);
        assertEquals(2, channel.getCountdown());
        tick(channel, 3);
        assertEquals(0, channel.getPhase());
        assertEquals(1, channel.getCountdown());
        tick(channel, 2);
        assertEquals(1, channel.getPhase());
        // No output is allowed on unit 0 during the pause phase.
        assertFalse(channel.canOutput(0));
        tick(channel, 2);
        assertEquals(0, channel.getPhase());
        assertEquals(57, channel.getRemainingTrainSeconds());
        tick(channel, 112);
        assertTrue(channel.isEnabled());
        tick(channel, 4);
        assertFalse(channel.isEnabled());
        assertEquals(0, channel.getRemainingTrainSeconds());
    }

    @Test
    public void withoutPauseThePulseCountdownReloads() {
        // With a pause of 0 the countdown runs down to 0 and then reloads to the pulse time of 2
        // instead of switching phase, and the channel keeps running.
        DeviceChannel channel = channel(new DeviceMode("m", 85, 350, 2, 0, 20));
        channel.setEnabled(true);
        tick(channel, 5);
        assertEquals(0, channel.getPhase());
        assertEquals(0, channel.getCountdown());
        tick(channel, 2);
        assertEquals(2, channel.getCountdown());
        assertTrue(channel.isRunning());
    }

    @Test
    public void aRunOfOverFiveMinutesCountsOneTraining() {
        // MainActivity is built first, then the service it may have started is stopped so only the
        // test ticks channel 3.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        service.stop(context);
        DeviceChannel channel = service.getChannel(3);
        channel.setEnabled(true);
        // At two ticks a second, 602 ticks is just over five minutes, yet the count shows only
        // after tick 604; the later 700 ticks show that one run counts once.
        tick(channel, 602);
        // Idling runs whatever the ticks posted to the main looper before the stat is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new ServicePrefs(context).getTrainStat(4));
        tick(channel, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new ServicePrefs(context).getTrainStat(4));
        tick(channel, 700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new ServicePrefs(context).getTrainStat(4));
        main.destroy();
    }
}

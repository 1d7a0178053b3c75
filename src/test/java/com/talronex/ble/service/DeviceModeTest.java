/*
 * Checks DeviceMode's bounded settings: the one-argument setters ignore values outside the current
 * bounds and return the mode for chaining, while the overloads that set new bounds clamp the value
 * into them.
 */
package com.talronex.ble.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceModeTest {
    @Test
    public void valuesOutsideTheBoundsAreDropped() {
        DeviceMode mode = new DeviceMode("m", 85, 350, 4, 4, 20);
        // Each value is one step past a bound: frequency 121 above 120, width 49 below 50, pulse
        // 31 above 30, pause -1 below 0 and train 61 above 60. All are dropped, so the
        // constructor's values remain.
        mode.setFrequency(121).setPulseWidth(49).setPulseTime(31).setPauseTime(-1).setTrainTime(61);
        assertEquals(85, mode.getFrequency());
        assertEquals(350, mode.getPulseWidth());
        assertEquals(4, mode.getPulseTime());
        assertEquals(4, mode.getPauseTime());
        assertEquals(20, mode.getTrainTime());
        // The bounds themselves are accepted, so the ranges include their ends.
        mode.setFrequency(120).setPulseWidth(50).setPulseTime(30).setPauseTime(0).setTrainTime(1);
        assertEquals(120, mode.getFrequency());
        assertEquals(50, mode.getPulseWidth());
        assertEquals(30, mode.getPulseTime());
        assertEquals(0, mode.getPauseTime());
        assertEquals(1, mode.getTrainTime());
    }

    @Test
    public void newBoundsClampTheValue() {
        // Frequency 150 clamps down to 120, width 10 up to 50, pulse 25 down to 20, pause 0 up to
        // 1 and train 90 down to 60.
        DeviceMode mode = new DeviceMode("m")
                .setFrequency(150, 1, 120, true)
                .setPulseWidth(10, 50, 400, false)
                .setPulseTime(25, 1, 20)
                .setPauseTime(0, 1, 20)
                .setTrainTime(90, 1, 60);
        assertEquals(120, mode.getFrequency());
        assertEquals(50, mode.getPulseWidth());
        assertEquals(20, mode.getPulseTime());
        assertEquals(1, mode.getPauseTime());
        assertEquals(60, mode.getTrainTime());
        // Lowering the pulse maximum to 10 clamps the stored 20 down to it.
        mode.setMaxPulseTime(10);
        assertEquals(10, mode.getPulseTime());
    }
}

/*
 * Tracks one output channel's pulse/pause cycle and train clock, and reports each change through
 * FitnessService messages. tick() advances pulseCounter on every call but counts time only at even
 * non-zero counts. At those counts it decrements countdown, adds to trainElapsed and switches
 * between the pulse and pause phases of the current DeviceMode; a disabled channel hands its train
 * clock to updateTrainTimer instead. setEnabled, setModeIndex and copyStateFrom reset or seed that
 * state, and recordSample turns averaged readings into a level. Ten flags and ten bytes hold
 * per-output settings, which canOutput combines with the phase.
 */
package com.talronex.ble.service;

import app.config.BatteryThresholds;

public class DeviceChannel {
    private final int channelId;
    final DeviceMode[] modes;
    private int modeIndex = 0;
    private boolean enabled = false;
    private boolean locked = false;
    private int intensity = PacketCodec.defaultIntensity;
    private int level = 0;
    private final boolean[] flags;
    private final byte[] values;
    private boolean running = false;

    boolean ready = false;
    private int trainElapsed = 0;
    /**
     * Count 0 marks the first tick and odd counts are half-steps, so time is counted only at 2, 4,
     * 6 and so on.
     */
    private int pulseCounter = 0;
    private int countdown = 0;
    private boolean pulseOn = true;
    private int windowTicks = 0;
    private boolean timeoutFired = false;
    int tickCount = 0;

    int disableCountdown = 0;
    int disableTicks = 0;

    int sampleSum = 0;
    int sampleCount = 0;

    /**
     * Keeps a disabled channel's train clock moving only while isDualMode() holds and
     * getActiveCount() is above zero, using tick's rhythm and stopping once the train time is used
     * up.
     */
    private void updateTrainTimer() {
        if (!FitnessService.getInstance().isDualMode() || FitnessService.getInstance().getActiveCount() <= 0) return;
        boolean odd = (pulseCounter % 2) > 0;
        boolean first = (pulseCounter == 0);
        if (first || odd) { pulseCounter++; return; }
        if (getRemainingTrainSeconds() <= 0) return;
        trainElapsed++;
        pulseCounter++;
    }

    /**
     * Restarts at the top of a pulse phase with a full train; pulseCounter 0 makes the next tick
     * send phase message 0 without decrementing countdown.
     */
    void resetPhase() {
        running = false;
        pulseOn = true;
        trainElapsed = 0;
        pulseCounter = 0;
        countdown = getMode().getPulseTime();
    }

    /**
     * Like resetPhase but keeps trainElapsed, so a re-enabled channel resumes its remaining train
     * time.
     */
    void resetPhaseKeepCount() {
        running = false;
        pulseOn = true;
        pulseCounter = 0;
        countdown = getMode().getPulseTime();
    }

    void tick() {
        if (!isEnabled()) {
            running = false;
            updateTrainTimer();
            return;
        }

        boolean odd = (pulseCounter % 2) > 0;
        boolean first = (pulseCounter == 0);

        // An even tick that finds the train used up disables the channel and returns before
        // pulseCounter advances.
        if (first || odd) {
        } else if (getRemainingTrainSeconds() <= 0) {
            setEnabled(false);
            return;
        } else {
            trainElapsed++;
            if (!timeoutFired) {
                windowTicks++;
                // Fires sendTrainCountMessage once, after 301 counted ticks, until setEnabled(true)
                // clears timeoutFired.
                if (windowTicks > 300) {
                    timeoutFired = true;
                    FitnessService.getInstance().sendTrainCountMessage(channelId);
                }
            }
        }

        // Also restarts output when a pulse phase is found not running, as after copyStateFrom,
        // which leaves running false.
        if (first || (pulseOn && !running)) {
            running = true;
            FitnessService.getInstance().sendPhaseMessage(channelId, 0);
        }

        DeviceMode mode = getMode();
        int pulseDur = pulseOn ? mode.getPulseTime() : mode.getPauseTime();
        // Caps countdown to the current phase length: pulseTime cut from 10 to 4 while countdown
        // is 8 leaves 4.
        if (countdown > pulseDur) countdown = pulseDur;

        // A pauseTime of 0 means continuous output: countdown just cycles through pulseTime on
        // counted ticks, and no phase messages are sent.
        if (mode.getPauseTime() == 0) {
            pulseOn = true;
            running = true;
            if (!first && !odd) {
                if (countdown <= 0) {
                    countdown = mode.getPulseTime();
                } else {
                    countdown--;
                }
            }
            pulseCounter++;
            return;
        }

        // Worked example, pulseTime 3 and pauseTime 2 after resetPhase: countdown falls to 2 at
        // count 2 and to 1 at count 4, and the half-step at 5 makes it 0. Count 6 switches to
        // pause with countdown 2, and count 10 switches back, so each phase lasts its length in
        // counted ticks.
        if (pulseOn) {
            // On a half-step a countdown of 1 drops to 0, so the switch lands on the next counted
            // tick instead of one later.
            if (odd) {
                if (countdown == 1) countdown = 0;
            } else {
                // The first tick never decrements. On expiry the channel switches to pause,
                // reloads pauseTime and sends phase message 1.
                if (countdown <= 0) {
                    pulseOn = false;
                    running = false;
                    countdown = mode.getPauseTime();
                    FitnessService.getInstance().sendPhaseMessage(channelId, 1);
                } else if (!first) {
                    countdown--;
                }
            }
        } else {
            if (odd) {
                if (countdown == 1) countdown = 0;
            } else {
                if (countdown <= 0) {
                    pulseOn = true;
                    running = true;
                    countdown = mode.getPulseTime();
                    FitnessService.getInstance().sendPhaseMessage(channelId, 0);
                } else if (!first) {
                    countdown--;
                }
            }
        }
        pulseCounter++;
    }


    public int getPhase() {
        return pulseOn ? 0 : 1;
    }

    /**
     * 发送当前通道配置
     */
    public void notifyUpdate() {
        FitnessService.getInstance().sendChannelCommand(channelId);
    }

    private void setLevel(int level) {
        if (this.level != level) {
            this.level = level;
            FitnessService.getInstance().sendDeviceStateMessage(channelId, locked, this.level);
        }
    }

    /**
     * Averages each group of three samples with integer division and maps the mean to level 0-3,
     * strictly above each BatteryThresholds value. For example, 100, 110 and 120 average 110,
     * which gives level 2 if it exceeds currentLevel1 but not currentLevel2.
     */
    void recordSample(int rawAdc) {
        sampleSum += rawAdc;
        sampleCount++;
        if (sampleCount >= 3) {
            int avgAdc = sampleSum / sampleCount;
            int level;
            if (avgAdc > BatteryThresholds.currentLevel2) level = 3;
            else if (avgAdc > BatteryThresholds.currentLevel1) level = 2;
            else if (avgAdc > BatteryThresholds.currentLevel0) level = 1;
            else level = 0;
            setLevel(level);
            sampleSum = 0;
            sampleCount = 0;
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Locking forces level 3 and unlocking sets level 0; both are written directly instead of
     * through setLevel, so only one device-state message goes out.
     */
    void setLocked(boolean locked) {
        if (this.locked != locked) {
            this.locked = locked;
            if (locked) {
                level = 3;
            } else {
                level = 0;
            }
            FitnessService.getInstance().sendDeviceStateMessage(channelId, this.locked, level);
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCountdown() {
        return countdown < 0 ? 0 : countdown;
    }

    public short getFrequencyShort() {
        return (short) (modeIndex < 0 ? 0 : getMode().getFrequency());
    }

    public short getPulseWidthShort() {
        return (short) (modeIndex < 0 ? 0 : getMode().getPulseWidth());
    }

    /**
     * Train length is trainTime * 60 counted ticks minus those elapsed, never below 0; trainTime 2
     * with 30 elapsed gives 90.
     */
    public int getRemainingTrainSeconds() {
        int secs = modeIndex < 0 ? 0 : getMode().getTrainTime() * 60 - trainElapsed;
        return secs < 0 ? 0 : secs;
    }

    byte getPauseTimeByte() {
        return enabled ? (byte) getMode().getPauseTime() : 0;
    }

    byte getPauseCountdown() {
        if (enabled && !pulseOn && countdown > 0) {
            return (byte) countdown;
        }
        return 0;
    }

    byte getPulseCountdown() {
        if (enabled && pulseOn && countdown > 0) {
            return (byte) countdown;
        }
        return 0;
    }

    byte getPulseTimeByte() {
        return enabled ? (byte) getMode().getPulseTime() : 0;
    }

    public byte getByteAt(int pos) {
        if (pos < 0 || pos >= values.length) return 0;
        return values[pos];
    }

    public void setByteAt(int pos, byte value) {
        if (pos < 0 || pos >= values.length) return;
        values[pos] = value;
    }

    /**
     * A changed flag is sent at once only while the channel is enabled and running; otherwise it
     * goes out with a later notifyUpdate, such as the one setEnabled makes.
     */
    public void setFlag(int pos, boolean flag) {
        if (pos < 0 || pos >= flags.length) return;
        if (flags[pos] != flag) {
            flags[pos] = flag;
            if (isEnabled() && isRunning()) {
                notifyUpdate();
            }
        }
    }

    public boolean getFlag(int pos) {
        if (pos < 0 || pos >= flags.length) return false;
        return flags[pos];
    }

    /**
     * An output is live only in a running pulse phase of an enabled channel, with its flag set and
     * its byte above 0. Read as a signed byte, 0x80 to 0xFF count as negative and never qualify.
     */
    boolean canOutput(int pos) {
        if (pos < 0 || pos >= flags.length) return false;
        return isEnabled() && isRunning() && pulseOn && getByteAt(pos) > 0 && getFlag(pos);
    }

    /**
     * On enable, a fresh or finished train restarts fully. A partly run train keeps trainElapsed,
     * unless dual mode has other active channels, in which case phase state is left untouched.
     * running ends up true only when enabled inside a pulse phase.
     */
    public void setEnabled(boolean state) {
        if (enabled != state) {
            enabled = state;
            if (enabled) {
                if (trainElapsed == 0 || getRemainingTrainSeconds() <= 0) {
                    resetPhase();
                } else if (!FitnessService.getInstance().isDualMode() || FitnessService.getInstance().getActiveCount() == 0) {
                    resetPhaseKeepCount();
                }
                windowTicks = 0;
                timeoutFired = false;
            } else {
                disableCountdown = 10;
                disableTicks = 0;
            }
            running = enabled && pulseOn;
            notifyUpdate();
            FitnessService.getInstance().sendPhaseMessage(channelId, !enabled || !pulseOn ? 1 : 0);
            FitnessService.getInstance().sendStateMessage(channelId, enabled);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setIntensity(int intensity) {
        if (this.intensity != intensity) {
            this.intensity = intensity;
            FitnessService.getInstance().sendIntensityMessage(channelId, this.intensity);
        }
    }

    public int getIntensity() {
        return intensity;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setModeIndex(int index) {
        if (this.modeIndex != index) {
            this.modeIndex = index;
            resetPhase();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public DeviceMode getMode() {
        return modes[modeIndex];
    }

    public DeviceMode[] getModes() {
        return modes;
    }

    /**
     * Copies mode, phase and train clock from another channel; it does nothing when copying from
     * itself or while this channel is enabled. Enabled state, intensity, flags and values stay as
     * they are.
     */
    public void copyStateFrom(DeviceChannel other) {
        if (other == this || isEnabled()) return;
        modeIndex   = other.modeIndex;
        running     = false;
        pulseOn     = other.pulseOn;
        trainElapsed = other.trainElapsed;
        pulseCounter = other.pulseCounter;
        countdown   = other.countdown;
    }

    /**
     * All ten outputs start flagged on with value 0; modes starts with modeCount null slots that
     * must be filled before getMode, tick or setEnabled run.
     */
    DeviceChannel(int channelId, int modeCount) {
        this.channelId = channelId;
        flags = new boolean[10];
        values = new byte[10];
        for (int i = 0; i < 10; i++) {
            flags[i] = true;
            values[i] = 0;
        }
        modes = new DeviceMode[modeCount];
    }
}

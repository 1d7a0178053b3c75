/*
 * Holds one program's frequency, pulse width, pulse time, pause time and train time, each with its
 * own allowed range. Single-argument setters silently ignore values outside the current range. The
 * ranged setters replace the range and clamp the value into it, and all setters except setName
 * return this for chaining. DeviceChannel reads the pulse, pause and train times to drive its
 * phase cycle and counts train time as trainTime * 60 ticks.
 */
package com.talronex.ble.service;

public class DeviceMode {
    private String mName;
    private int mFrequency;
    private int mPulseWidth;
    private int mPulseTime;
    private int mPauseTime;
    private int mTrainTime;

    /**
     * Exposed through the is...Editable getters; no setter in this class checks them.
     */
    private boolean mFrequencyEditable = false;
    private boolean mPulseWidthEditable = false;

    /**
     * Default ranges used by the single-argument setters until a ranged setter replaces them; the
     * pause minimum of 0 allows the pause phase DeviceChannel treats as continuous output.
     */
    private int mMinFrequency = 1;
    private int mMaxFrequency = 120;
    private int mMinPulseWidth = 50;
    private int mMaxPulseWidth = 400;
    private int mMinPulseTime = 1;
    private int mMaxPulseTime = 30;
    private int mMinPauseTime = 0;
    private int mMaxPauseTime = 30;
    private int mMinTrainTime = 1;
    private int mMaxTrainTime = 60;

    /**
     * Leaves every value at 0, below the default minimums except for pause time, until setters
     * fill them.
     */
    DeviceMode(String name) {
        mName = name;
    }

    /**
     * Stores the values as given, without checking them against the ranges.
     */
    DeviceMode(String name, int frequency, int pulseWidth,
             int pulseTime, int pauseTime, int trainTime) {
        mName = name;
        mFrequency = frequency;
        mPulseWidth = pulseWidth;
        mPulseTime = pulseTime;
        mPauseTime = pauseTime;
        mTrainTime = trainTime;
    }

    /**
     * Compares the name and the five values only, not the ranges or editable flags.
     */
    @Deprecated
    public boolean compare(DeviceMode other) {
        return mName.equals(other.mName)
                && mFrequency == other.mFrequency
                && mPulseWidth == other.mPulseWidth
                && mPulseTime == other.mPulseTime
                && mPauseTime == other.mPauseTime
                && mTrainTime == other.mTrainTime;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int getMaxFrequency() {
        return mMaxFrequency;
    }

    public int getMaxPauseTime() {
        return mMaxPauseTime;
    }

    public int getMaxPulseTime() {
        return mMaxPulseTime;
    }

    public int getMaxPulseWidth() {
        return mMaxPulseWidth;
    }

    public int getMaxTrainTime() {
        return mMaxTrainTime;
    }

    public int getMinFrequency() {
        return mMinFrequency;
    }

    public int getMinPauseTime() {
        return mMinPauseTime;
    }

    public int getMinPulseTime() {
        return mMinPulseTime;
    }

    public int getMinPulseWidth() {
        return mMinPulseWidth;
    }

    public int getMinTrainTime() {
        return mMinTrainTime;
    }

    public String getName() {
        return mName;
    }

    public int getPauseTime() {
        return mPauseTime;
    }

    public int getPulseTime() {
        return mPulseTime;
    }

    public int getPulseWidth() {
        return mPulseWidth;
    }

    public int getTrainTime() {
        return mTrainTime;
    }

    public boolean isFrequencyEditable() {
        return mFrequencyEditable;
    }

    public boolean isPulseWidthEditable() {
        return mPulseWidthEditable;
    }

    public DeviceMode setEditable(boolean editFrequency, boolean editPulseWidth) {
        mFrequencyEditable = editFrequency;
        mPulseWidthEditable = editPulseWidth;
        return this;
    }

    /**
     * With the default range of 1-120, setFrequency(150) keeps the old frequency, while
     * setFrequency(90) stores 90.
     */
    public DeviceMode setFrequency(int frequency) {
        if (frequency >= mMinFrequency && frequency <= mMaxFrequency) {
            mFrequency = frequency;
        }
        return this;
    }

    /**
     * Moves only the upper bound and pulls a larger current value down to it: a pulse time of 25
     * becomes 20 after setMaxPulseTime(20).
     */
    public DeviceMode setMaxPulseTime(int maxPulseTime) {
        mMaxPulseTime = maxPulseTime;
        if (mPulseTime > mMaxPulseTime) {
            mPulseTime = mMaxPulseTime;
        }
        return this;
    }

    public void setName(String name) {
        mName = name;
    }

    public DeviceMode setPauseTime(int pauseTime) {
        if (pauseTime >= mMinPauseTime && pauseTime <= mMaxPauseTime) {
            mPauseTime = pauseTime;
        }
        return this;
    }

    /**
     * Accepts only values from mMinPulseTime to mMaxPulseTime, which are 1 and 30 unless a ranged
     * setter or setMaxPulseTime changed them.
     */
    public DeviceMode setPulseTime(int pulseTime) {
        if (pulseTime >= mMinPulseTime && pulseTime <= mMaxPulseTime) {
            mPulseTime = pulseTime;
        }
        return this;
    }

    public DeviceMode setPulseWidth(int pulseWidth) {
        if (pulseWidth >= mMinPulseWidth && pulseWidth <= mMaxPulseWidth) {
            mPulseWidth = pulseWidth;
        }
        return this;
    }

    public DeviceMode setTrainTime(int trainTime) {
        if (trainTime >= mMinTrainTime && trainTime <= mMaxTrainTime) {
            mTrainTime = trainTime;
        }
        return this;
    }

    @Deprecated
    @Override
    public DeviceMode clone() {
        try {
            return (DeviceMode) super.clone();
        } catch (CloneNotSupportedException e) {
            return new DeviceMode(mName, mFrequency, mPulseWidth, mPulseTime, mPauseTime, mTrainTime);
        }
    }

    /**
     * Ranged setters replace the bounds and clamp: setFrequency(150, 1, 200, true) stores 150,
     * setFrequency(250, 1, 200, true) stores 200, and a value below min becomes min. The frequency
     * and pulse width versions also set their editable flag.
     */
    public DeviceMode setFrequency(int value, int min, int max, boolean editable) {
        mFrequencyEditable = editable;
        mMinFrequency = min;
        mMaxFrequency = max;
        if (value < mMinFrequency) {
            mFrequency = min;
        } else if (value > mMaxFrequency) {
            mFrequency = max;
        } else {
            mFrequency = value;
        }
        return this;
    }

    /**
     * Same clamping for pause time; a minimum of 0 lets the pause phase be set to nothing.
     */
    public DeviceMode setPauseTime(int value, int min, int max) {
        mMinPauseTime = min;
        mMaxPauseTime = max;
        if (value < mMinPauseTime) {
            mPauseTime = min;
        } else if (value > mMaxPauseTime) {
            mPauseTime = max;
        } else {
            mPauseTime = value;
        }
        return this;
    }

    public DeviceMode setPulseTime(int value, int min, int max) {
        mMinPulseTime = min;
        mMaxPulseTime = max;
        if (value < mMinPulseTime) {
            mPulseTime = min;
        } else if (value > mMaxPulseTime) {
            mPulseTime = max;
        } else {
            mPulseTime = value;
        }
        return this;
    }

    public DeviceMode setPulseWidth(int value, int min, int max, boolean editable) {
        mPulseWidthEditable = editable;
        mMinPulseWidth = min;
        mMaxPulseWidth = max;
        if (value < mMinPulseWidth) {
            mPulseWidth = min;
        } else if (value > mMaxPulseWidth) {
            mPulseWidth = max;
        } else {
            mPulseWidth = value;
        }
        return this;
    }

    public DeviceMode setTrainTime(int value, int min, int max) {
        mMinTrainTime = min;
        mMaxTrainTime = max;
        if (value < mMinTrainTime) {
            mTrainTime = min;
        } else if (value > mMaxTrainTime) {
            mTrainTime = max;
        } else {
            mTrainTime = value;
        }
        return this;
    }
}

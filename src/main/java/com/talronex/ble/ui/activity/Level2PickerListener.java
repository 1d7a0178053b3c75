/*
 * Writes the level 2 picker's value into the fragment's battery config at index 2. A value passes
 * only strictly between the level 1 and level 3 pickers: with 40 and 60, only 41 to 59.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.NumberPicker;

class Level2PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragment fragment;

    Level2PickerListener(SetupBatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryLevel(2, newVal);
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal > fragment.npkLevel1.getValue() && newVal < fragment.npkLevel3.getValue();
    }
}

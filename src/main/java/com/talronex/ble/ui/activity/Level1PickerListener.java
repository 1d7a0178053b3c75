/*
 * Writes the level 1 picker's value into the fragment's battery config at index 1. A value passes
 * only strictly between the level 0 and level 2 pickers: with 20 and 40, only 21 to 39.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.NumberPicker;

class Level1PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragment fragment;

    Level1PickerListener(SetupBatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryLevel(1, newVal);
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal > fragment.npkLevel0.getValue() && newVal < fragment.npkLevel2.getValue();
    }
}

/*
 * Writes the level 3 picker's value into the fragment's battery config at index 3. A value passes
 * only when it is strictly above the level 2 picker, and no upper bound is checked here.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.NumberPicker;

class Level3PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragment fragment;

    Level3PickerListener(SetupBatteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryLevel(3, newVal);
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal > fragment.npkLevel2.getValue();
    }
}

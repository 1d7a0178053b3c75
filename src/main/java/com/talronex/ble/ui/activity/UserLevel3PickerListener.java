/*
 * Handles the user level 3 offset picker, storing setBatteryFix(3) and showing currentLevel3 plus
 * the offset in tvwLevel3. A value passes only when its sum exceeds level 2's sum, so with level 2
 * at 50 the threshold must be at least 51.
 */
package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel3PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser fragment;

    UserLevel3PickerListener(SetupBatteryFragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryFix(3, newVal);
        fragment.tvwLevel3.setText(String.valueOf(newVal + BatteryThresholds.currentLevel3));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal + BatteryThresholds.currentLevel3
               > fragment.npkLevel2.getValue() + BatteryThresholds.currentLevel2;
    }
}

/*
 * Handles the user level 0 picker, whose value is an offset added to
 * BatteryThresholds.currentLevel0. The offset is stored with setBatteryFix(0), and tvwLevel0 shows
 * the sum, so base 10 and offset 3 show 13. A value passes only while that sum stays below level
 * 1's sum.
 */
package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel0PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser fragment;

    UserLevel0PickerListener(SetupBatteryFragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryFix(0, newVal);
        fragment.tvwLevel0.setText(String.valueOf(newVal + BatteryThresholds.currentLevel0));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal + BatteryThresholds.currentLevel0
               < fragment.npkLevel1.getValue() + BatteryThresholds.currentLevel1;
    }
}

/*
 * Handles the user level 1 offset picker: it stores setBatteryFix(1) and shows currentLevel1 plus
 * the offset in tvwLevel1.
 */
package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel1PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser fragment;

    UserLevel1PickerListener(SetupBatteryFragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryFix(1, newVal);
        fragment.tvwLevel1.setText(String.valueOf(newVal + BatteryThresholds.currentLevel1));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        // The absolute threshold, not the offset, is compared with both neighbours. With sums of
        // 12 for level 0 and 30 for level 2, only thresholds 13 to 29 pass.
        int threshold = newVal + BatteryThresholds.currentLevel1;
        return threshold > fragment.npkLevel0.getValue() + BatteryThresholds.currentLevel0
               && threshold < fragment.npkLevel2.getValue() + BatteryThresholds.currentLevel2;
    }
}

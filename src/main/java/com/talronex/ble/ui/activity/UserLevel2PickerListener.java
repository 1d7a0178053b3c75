/*
 * Handles the user level 2 offset picker: it stores setBatteryFix(2) and shows currentLevel2 plus
 * the offset in tvwLevel2.
 */
package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel2PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser fragment;

    UserLevel2PickerListener(SetupBatteryFragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        fragment.batteryConfig.setBatteryFix(2, newVal);
        fragment.tvwLevel2.setText(String.valueOf(newVal + BatteryThresholds.currentLevel2));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        // The absolute threshold is compared with both neighbours. With sums of 30 for level 1 and
        // 50 for level 3, only thresholds 31 to 49 pass.
        int threshold = newVal + BatteryThresholds.currentLevel2;
        return threshold > fragment.npkLevel1.getValue() + BatteryThresholds.currentLevel1
               && threshold < fragment.npkLevel3.getValue() + BatteryThresholds.currentLevel3;
    }
}

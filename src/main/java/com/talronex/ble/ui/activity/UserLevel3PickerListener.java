package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel3PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser user;

    UserLevel3PickerListener(SetupBatteryFragmentUser user) {
        this.user = user;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        user.batteryConfig.setBatteryFix(3, newVal);
        user.tvwLevel3.setText(String.valueOf(newVal + BatteryThresholds.currentLevel3));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal + BatteryThresholds.currentLevel3
               > user.npkLevel2.getValue() + BatteryThresholds.currentLevel2;
    }
}

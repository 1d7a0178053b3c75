package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel0PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser user;

    UserLevel0PickerListener(SetupBatteryFragmentUser user) {
        this.user = user;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        user.batteryConfig.setBatteryFix(0, newVal);
        user.tvwLevel0.setText(String.valueOf(newVal + BatteryThresholds.currentLevel0));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        return newVal + BatteryThresholds.currentLevel0
               < user.npkLevel1.getValue() + BatteryThresholds.currentLevel1;
    }
}

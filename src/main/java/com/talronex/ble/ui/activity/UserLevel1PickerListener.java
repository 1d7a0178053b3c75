package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel1PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser user;

    UserLevel1PickerListener(SetupBatteryFragmentUser user) {
        this.user = user;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        user.batteryConfig.setBatteryFix(1, newVal);
        user.tvwLevel1.setText(String.valueOf(newVal + BatteryThresholds.currentLevel1));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        int threshold = newVal + BatteryThresholds.currentLevel1;
        return threshold > user.npkLevel0.getValue() + BatteryThresholds.currentLevel0
               && threshold < user.npkLevel2.getValue() + BatteryThresholds.currentLevel2;
    }
}

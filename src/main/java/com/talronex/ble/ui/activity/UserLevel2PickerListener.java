package com.talronex.ble.ui.activity;

import app.config.BatteryThresholds;

import com.talronex.ble.ui.widget.NumberPicker;

class UserLevel2PickerListener implements NumberPicker.ValueChangeListener {
    final SetupBatteryFragmentUser user;

    UserLevel2PickerListener(SetupBatteryFragmentUser user) {
        this.user = user;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int newVal) {
        user.batteryConfig.setBatteryFix(2, newVal);
        user.tvwLevel2.setText(String.valueOf(newVal + BatteryThresholds.currentLevel2));
    }

    @Override
    public boolean confirmValueChange(NumberPicker picker, int newVal) {
        int threshold = newVal + BatteryThresholds.currentLevel2;
        return threshold > user.npkLevel1.getValue() + BatteryThresholds.currentLevel1
               && threshold < user.npkLevel3.getValue() + BatteryThresholds.currentLevel3;
    }
}

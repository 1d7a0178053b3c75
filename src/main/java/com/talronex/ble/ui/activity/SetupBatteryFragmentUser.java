/*
 * Shows four battery levels, each with a picker that adjusts it by a small offset. The stored
 * levels are copied into the static BatteryThresholds fields. Each picker is seeded with its
 * stored fix value, and each label shows the level plus the picker value. A listener object built
 * with this fragment is attached to each picker.
 */
package com.talronex.ble.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.NumberPicker;

import app.config.BatteryThresholds;
import app.config.ServicePrefs;

public class SetupBatteryFragmentUser extends Fragment {

    @BindView(R.id.tvwLevel0)
    TextView tvwLevel0;
    @BindView(R.id.tvwLevel1)
    TextView tvwLevel1;
    @BindView(R.id.tvwLevel2)
    TextView tvwLevel2;
    @BindView(R.id.tvwLevel3)
    TextView tvwLevel3;
    @BindView(R.id.npkLevel0)
    NumberPicker npkLevel0;
    @BindView(R.id.npkLevel1)
    NumberPicker npkLevel1;
    @BindView(R.id.npkLevel2)
    NumberPicker npkLevel2;
    @BindView(R.id.npkLevel3)
    NumberPicker npkLevel3;

    ServicePrefs batteryConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_battery, container, false);
        ButterKnife.bind(this, view);

        this.batteryConfig = new ServicePrefs(this.getContext());

        // The levels are copied into static fields before initPickers, because initPickers reads
        // them back to fill the labels. These static fields are shared with any other code that
        // reads BatteryThresholds.
        BatteryThresholds.currentLevel0 = batteryConfig.getBatteryLevel(0);
        BatteryThresholds.currentLevel1 = batteryConfig.getBatteryLevel(1);
        BatteryThresholds.currentLevel2 = batteryConfig.getBatteryLevel(2);
        BatteryThresholds.currentLevel3 = batteryConfig.getBatteryLevel(3);
        initPickers();

        return view;

    }

    private void initPickers() {
        // Each picker offers offsets from -5 to 5, seeded from the stored fix for the same index.
        this.npkLevel0
                .setMinValue(-5)
                .setMaxValue(5)
                .setValue(this.batteryConfig.getBatteryFix(0))
                .setOnValueChangeListener(new UserLevel0PickerListener(this))
                ;
        this.npkLevel1
                .setMinValue(-5)
                .setMaxValue(5)
                .setValue(this.batteryConfig.getBatteryFix(1))
                .setOnValueChangeListener(new UserLevel1PickerListener(this))
                ;
        this.npkLevel2
                .setMinValue(-5)
                .setMaxValue(5)
                .setValue(this.batteryConfig.getBatteryFix(2))
                .setOnValueChangeListener(new UserLevel2PickerListener(this))
                ;
        this.npkLevel3
                .setMinValue(-5)
                .setMaxValue(5)
                .setValue(this.batteryConfig.getBatteryFix(3))
                .setOnValueChangeListener(new UserLevel3PickerListener(this))
        ;

        // Each label shows the sum of its level and offset. For example, a stored level of 120
        // with a picker value of -3 shows "117".
        this.tvwLevel0.setText(String.valueOf(BatteryThresholds.currentLevel0 + this.npkLevel0.getValue()));
        this.tvwLevel1.setText(String.valueOf(BatteryThresholds.currentLevel1 + this.npkLevel1.getValue()));
        this.tvwLevel2.setText(String.valueOf(BatteryThresholds.currentLevel2 + this.npkLevel2.getValue()));
        this.tvwLevel3.setText(String.valueOf(BatteryThresholds.currentLevel3 + this.npkLevel3.getValue()));
    }

}

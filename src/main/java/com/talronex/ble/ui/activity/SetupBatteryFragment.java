/*
 * Lets four battery levels be adjusted with number pickers. Each time the view is created, the
 * four stored fix values are set to 0. The pickers are then seeded with the stored levels, and a
 * listener object built with this fragment is attached to each picker.
 */
package com.talronex.ble.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.NumberPicker;

import app.config.ServicePrefs;

public class SetupBatteryFragment extends Fragment {

    @BindView(R.id.npkLevel0)
    NumberPicker npkLevel0;
    @BindView(R.id.npkLevel1)
    NumberPicker npkLevel1;
    @BindView(R.id.npkLevel2)
    NumberPicker npkLevel2;
    @BindView(R.id.npkLevel3)
    NumberPicker npkLevel3;

    /**
     * Built in onCreateView, so it is valid only after the view exists. The picker listeners get
     * this fragment as their argument.
     */
    ServicePrefs batteryConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_battery, container, false);
        ButterKnife.bind(this, view);

        // Runs on every view creation, writing 0 through setBatteryFix for indexes 0 to 3. Those
        // are the values SetupBatteryFragmentUser reads back through getBatteryFix to seed its
        // pickers.
        batteryConfig = new ServicePrefs(this.getContext())
                .setBatteryFix(0, 0)
                .setBatteryFix(1, 0)
                .setBatteryFix(2, 0)
                .setBatteryFix(3, 0)
                ;

        // Must run after both the ButterKnife binding and batteryConfig are set, because it uses
        // both.
        initPickers();

        return view;
    }

    /**
     * Level 0 ranges from 90 to 114 with repeat rate 100; levels 1 to 3 range from 90 to 250 with
     * repeat rate 50. Each change that keeps the levels in order sets its level.
     */
    private void initPickers() {
        this.npkLevel0
                .setMinValue(90)
                .setMaxValue(114)
                .setRepeatRate(100)
                .setValue(batteryConfig.getBatteryLevel(0))
                .setOnValueChangeListener(new Level0PickerListener(this))
                ;
        this.npkLevel1
                .setMinValue(90)
                .setMaxValue(250)
                .setRepeatRate(50)
                .setValue(batteryConfig.getBatteryLevel(1))
                .setOnValueChangeListener(new Level1PickerListener(this))
        ;
        this.npkLevel2
                .setMinValue(90)
                .setMaxValue(250)
                .setRepeatRate(50)
                .setValue(batteryConfig.getBatteryLevel(2))
                .setOnValueChangeListener(new Level2PickerListener(this))
        ;
        this.npkLevel3
                .setMinValue(90)
                .setMaxValue(250)
                .setRepeatRate(50)
                .setValue(batteryConfig.getBatteryLevel(3))
                .setOnValueChangeListener(new Level3PickerListener(this))
        ;
    }

}

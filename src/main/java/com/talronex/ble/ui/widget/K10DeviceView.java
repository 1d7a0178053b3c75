/*
 * A FrameLayout showing one device slot: a two-digit number, a training marker and a battery icon.
 * It implements ToggleConfig by giving the interface's setters device meanings. setOnText sets the
 * number, and setOnSelected selects it. setChecked marks the battery as connected, setMode sets
 * the battery level, and setOffSelected shows the training marker. The battery icon is redrawn
 * from the connected flag and the level whenever either changes.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;

import java.util.Locale;

public class K10DeviceView extends FrameLayout implements ToggleConfig<K10DeviceView> {
    @BindView(R.id.tvwDeviceNumber)
    TextView tvwDeviceNumber;
    @BindView(R.id.imgTraining)
    ImageView imgTraining;
    @BindView(R.id.imgBattery)
    ImageView imgBattery;
    /**
     * Stays at MIN_VALUE until setOnText receives a number from 1 to 10, and getDeviceNumber
     * returns it as is.
     */
    private int deviceNumber = Integer.MIN_VALUE;
    /**
     * Kept even while disconnected, so a level set earlier shows once setChecked(true) arrives.
     */
    private int batteryLevel = 0;
    private boolean batteryConnected = false;

    public K10DeviceView(@NonNull Context context) {
        this(context, null);
    }

    public K10DeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K10DeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_k10_device_view, this, true);
        ButterKnife.bind(this);
        // 保证上下层级
        tvwDeviceNumber.bringToFront();
        imgTraining.bringToFront();
    }

    @Override
    public K10DeviceView setOffText(int resId) {
        // Ignores the resource id, because this view has no off-state text.
        return this;
    }

    @Override
    public K10DeviceView setOnText(int number) {
        // Numbers outside 1 to 10 are ignored, and an unchanged number skips reformatting. For
        // example, 7 shows "07", while 0 and 11 leave the text as it was.
        if (number > 0 && number <= 10 && number != deviceNumber) {
            this.deviceNumber = number;
            tvwDeviceNumber.setText(String.format(Locale.ENGLISH, "%02d", number));
        }
        return this;
    }

    @Override
    public K10DeviceView setOnSelected(boolean selected) {
        // Skips the call when the selection already matches.
        if (isChecked() != selected) tvwDeviceNumber.setSelected(selected);
        return this;
    }

    @Override
    public K10DeviceView setChecked(boolean checked) {
        // This flag drives only the battery icon. isChecked reads the number's selected state
        // instead.
        batteryConnected = checked;
        refreshBatteryIcon();
        return this;
    }

    @Override
    public K10DeviceView setOffSelected(boolean selected) {
        imgTraining.setVisibility(selected ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int getDeviceNumber() {
        return deviceNumber;
    }

    @Override
    public K10DeviceView setMode(int batteryLevel) {
        // Levels outside 0 to 3 are dropped, keeping the switch below on a known drawable.
        if (batteryLevel >= 0 && batteryLevel <= 3) {
            this.batteryLevel = batteryLevel;
            refreshBatteryIcon();
        }
        return this;
    }

    private void refreshBatteryIcon() {
        // The 0 default is never used, because the level always stays within 0 to 3.
        int resId = 0;
        if (batteryConnected) {
            switch (batteryLevel) {
                case 0:
                    resId = R.drawable.device_battery_0;
                    break;
                case 1:
                    resId = R.drawable.device_battery_1;
                    break;
                case 2:
                    resId = R.drawable.device_battery_2;
                    break;
                case 3:
                    resId = R.drawable.device_battery_3;
                    break;
            }
        } else {
            resId = R.drawable.device_battery_none;
        }
        // The icon is set only here, so until the first setChecked or setMode call the layout's
        // own image shows.
        imgBattery.setImageResource(resId);
    }

    @Override
    public boolean isChecked() {
        // This reports the state set by setOnSelected, not the battery flag written by setChecked.
        return tvwDeviceNumber.isSelected();
    }
}

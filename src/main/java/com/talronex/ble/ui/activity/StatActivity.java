/*
 * Binds ten StatMeterView widgets and gives each one a device number from 1 to 10 once the layout
 * is inflated.
 */
package com.talronex.ble.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.StatMeterView;

public class StatActivity extends AppCompatActivity {

    @BindView(R.id.smvDevice1)
    StatMeterView smvDevice1;
    @BindView(R.id.smvDevice2)
    StatMeterView smvDevice2;
    @BindView(R.id.smvDevice3)
    StatMeterView smvDevice3;
    @BindView(R.id.smvDevice4)
    StatMeterView smvDevice4;
    @BindView(R.id.smvDevice5)
    StatMeterView smvDevice5;
    @BindView(R.id.smvDevice6)
    StatMeterView smvDevice6;
    @BindView(R.id.smvDevice7)
    StatMeterView smvDevice7;
    @BindView(R.id.smvDevice8)
    StatMeterView smvDevice8;
    @BindView(R.id.smvDevice9)
    StatMeterView smvDevice9;
    @BindView(R.id.smvDevice10)
    StatMeterView smvDevice10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat);
        ButterKnife.bind(this);
        // Numbers are assigned in the order of the view ids, smvDevice1 through smvDevice10, after
        // ButterKnife.bind has filled the fields; before that, the fields are null.
        this.smvDevice1.setDeviceNumber(1);
        this.smvDevice2.setDeviceNumber(2);
        this.smvDevice3.setDeviceNumber(3);
        this.smvDevice4.setDeviceNumber(4);
        this.smvDevice5.setDeviceNumber(5);
        this.smvDevice6.setDeviceNumber(6);
        this.smvDevice7.setDeviceNumber(7);
        this.smvDevice8.setDeviceNumber(8);
        this.smvDevice9.setDeviceNumber(9);
        this.smvDevice10.setDeviceNumber(10);
    }

}

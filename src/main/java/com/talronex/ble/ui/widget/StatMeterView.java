/*
 * Shows a stored count for one numbered device. setDeviceNumber accepts 1 to 10. It reads that
 * number's value from ServicePrefs.getTrainStat, caps it at 9999, and shows it beside the number
 * padded to two digits. The refresh button is handled by a ResetDataClickListener given this view.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ServicePrefs;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

import java.util.Locale;

public class StatMeterView extends RelativeLayout {
    @BindView(R.id.tvwValue)
    TextView tvwValue;
    @BindView(R.id.tvwDeviceNumber)
    TextView tvwDeviceNumber;
    @BindView(R.id.btnRefresh)
    RepeatClickImageButton btnRefresh;

    /**
     * 0 means no device has been chosen. setDeviceNumber rejects 0, so the first valid call always
     * loads and draws.
     */
    int deviceNumber = 0;

    public StatMeterView(Context context) {
        this(context, null);
    }

    public StatMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_stat_meter, this, true);

        ButterKnife.bind(this);

        btnRefresh.setOnClickListener(new ResetDataClickListener(this));
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        if ((deviceNumber <= 0) || (deviceNumber > 10)) {
            return;
        }

        // Repeating the current number does not reread preferences, so a changed stored count
        // appears only after a different number is set.
        if (deviceNumber != this.deviceNumber) {
            this.deviceNumber = deviceNumber;

            ServicePrefs prefs = new ServicePrefs(getContext());
            int value = prefs.getTrainStat(this.deviceNumber);
            // Caps the display at four digits. For example, a stored 12345 shows as 9999.
            if (value > 9999) {
                value = 9999;
            }

            tvwValue.setText(String.valueOf(value));
            // "%02d" pads to two digits: 7 shows as "07" and 10 as "10".
            tvwDeviceNumber.setText(String.format(Locale.ENGLISH, "%02d", deviceNumber));
        }
    }
}

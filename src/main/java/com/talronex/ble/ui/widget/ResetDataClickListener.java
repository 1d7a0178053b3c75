/*
 * Confirms with the user, then clears the stored training statistic for the meter view's device
 * and shows zero on that view.
 */
package com.talronex.ble.ui.widget;

import android.view.View;

import app.config.ServicePrefs;
import app.util.ToastUtils;

import com.talronex.ble.k16sb.R;

class ResetDataClickListener implements View.OnClickListener {
    /**
     * Supplies the context, device number and value text that the click acts on.
     */
    final StatMeterView statMeterView;

    ResetDataClickListener(StatMeterView statMeterView) {
        this.statMeterView = statMeterView;
    }

    // Asks for confirmation; a result of 1 means the user confirmed the reset.
    @Override
    public void onClick(View v) {
        if (ToastUtils.showConfirmDialog(statMeterView.getContext(), statMeterView.getContext().getString(R.string.tips_reset_data),
                statMeterView.getContext().getString(R.string.tips_title)) == 1) {
            // The stored value is cleared before the display changes, so the shown zero matches
            // what was saved.
            new ServicePrefs(statMeterView.getContext()).resetTrainStat(statMeterView.deviceNumber);
            statMeterView.tvwValue.setText("0");
        }
    }
}

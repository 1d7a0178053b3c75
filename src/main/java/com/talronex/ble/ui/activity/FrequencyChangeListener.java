/*
 * Copies a new frequency into the ModeActivity's values and raises isChanged, which the mode
 * switch and save listeners check before saving.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.ModeValueView;

class FrequencyChangeListener implements ModeValueView.ValueChangeListener {
    final ModeActivity activity;

    FrequencyChangeListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onValueChanged(ModeValueView view, int value) {
        activity.values.isChanged = true;
        activity.values.frequency = value;
    }
}

/*
 * Copies a new pulse width into the ModeActivity's values and raises isChanged, so the edit is
 * saved when the mode changes or is saved.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.ModeValueView;

class PulseWidthChangeListener implements ModeValueView.ValueChangeListener {
    final ModeActivity activity;

    PulseWidthChangeListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onValueChanged(ModeValueView view, int value) {
        activity.values.isChanged = true;
        activity.values.pulseWidth = value;
    }
}

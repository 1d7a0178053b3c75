/*
 * Copies a new pause time into the ModeActivity's values and raises isChanged, so the edit is
 * saved when the mode changes or is saved.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.ModeValueView;

class PauseTimeChangeListener implements ModeValueView.ValueChangeListener {
    final ModeActivity activity;

    PauseTimeChangeListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onValueChanged(ModeValueView view, int value) {
        activity.values.isChanged = true;
        activity.values.pauseTime = value;
    }
}

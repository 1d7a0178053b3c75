package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.ModeValueView;

/**
 * Records a training time edit and marks the mode as changed.
 */
class TrainTimeChangeListener implements ModeValueView.ValueChangeListener {
    final ModeActivity activity;

    TrainTimeChangeListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onValueChanged(ModeValueView view, int value) {
        activity.values.isChanged = true;
        activity.values.trainTime = value;
    }
}

package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.StrengthView;

/**
 * Passes strength widget events to the fragment, using the widget's index to name the body part.
 */
class StrengthListener implements StrengthView.StrengthListener {
    final MainFragment fragment;

    StrengthListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    // an event from the UI
    @Override public void onValueChanged(StrengthView view, int strength) {
        fragment.setPartStrength(view.getIndex(), strength);
    }

    @Override public void onDecrement(StrengthView view) {
        fragment.decrementPartOnOthers(view.getIndex());
    }

    /**
     * Sends the active flag, not a strength value.
     */
    @Override public void onSelectChanged(StrengthView view) {
        fragment.onPartStrengthChanged(view.getIndex(), view.isActive());
    }

    @Override public void onIncrement(StrengthView view) {
        fragment.incrementPartOnOthers(view.getIndex());
    }
}

/*
 * Maps each StrengthView event to a MainFragment call keyed by the view's getIndex.
 */
package com.talronex.ble.ui.activity;

import com.talronex.ble.ui.widget.StrengthView;

class StrengthListener implements StrengthView.StrengthListener {
    final MainFragment fragment;

    StrengthListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    // an event from the UI
    @Override public void onValueChanged(StrengthView view, int strength) {
        // The new strength goes to the fragment together with the index of the view that changed.
        fragment.setPartStrength(view.getIndex(), strength);
    }

    @Override public void onDecrement(StrengthView view) {
        // Passes only the view's index; the step applied is chosen by decrementPartOnOthers.
        fragment.decrementPartOnOthers(view.getIndex());
    }

    /**
     * Turns the part on or off with the view's active flag.
     */
    @Override public void onSelectChanged(StrengthView view) {
        fragment.setPartActive(view.getIndex(), view.isActive());
    }

    /**
     * Passes only the view's index; the step applied is chosen by incrementPartOnOthers.
     */
    @Override public void onIncrement(StrengthView view) {
        fragment.incrementPartOnOthers(view.getIndex());
    }
}

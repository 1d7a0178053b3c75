/*
 * Starts a fresh RepeatTask thread on each long press while the control is in repeating mode. It
 * returns true either way, so the long press counts as consumed.
 */
package com.talronex.ble.ui.repeat;

import android.view.View;

class RepeatLongClickListener implements View.OnLongClickListener {
    final RepeatClickControl control;

    RepeatLongClickListener(RepeatClickControl control) {
        this.control = control;
    }

    @Override
    public boolean onLongClick(View view) {
        if (control.repeating) new Thread(control.new RepeatTask()).start();
        return true;
    }
}

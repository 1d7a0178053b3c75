/*
 * Runs the registration attempt with the register button disabled, so it cannot be submitted twice
 * at once.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.btnRegister.setEnabled(false);
        // An exception from attemptRegister is only printed, which lets the next line re-enable
        // the button.
        try { activity.attemptRegister(); }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.btnRegister.setEnabled(true);
    }
}

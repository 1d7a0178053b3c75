/*
 * Runs the login action with the button disabled, so it cannot be tapped again while the action
 * runs.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.btnLogin.setEnabled(false);
        // An exception from onLoginClick is only printed, which lets the next line re-enable the
        // button.
        try { activity.onLoginClick(); }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.btnLogin.setEnabled(true);
    }
}

/*
 * Opens the registration screen with the register button disabled for the duration of the
 * openRegister call.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.btnRegister.setEnabled(false);
        activity.openRegister();
        activity.btnRegister.setEnabled(true);
    }
}

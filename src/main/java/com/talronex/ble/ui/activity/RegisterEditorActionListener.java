/*
 * Lets the keyboard's editor action submit registration by replaying a click on the register
 * button, for any action id.
 */
package com.talronex.ble.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
        activity.btnRegister.callOnClick();
        // Returning false leaves the action unconsumed for the text view's default handling.
        return false;
    }
}

/*
 * Lets the keyboard's editor action submit the login form by replaying a click on the login
 * button, for any action id.
 */
package com.talronex.ble.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        activity.btnLogin.callOnClick();
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }
}

/*
 * Opens the login screen through WelcomeActivity.launchLoginActivity when clicked, the same action
 * as the first listener.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class WelcomeSecondClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeSecondClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchLoginActivity();
    }
}

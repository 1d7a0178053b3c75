/*
 * Opens the login screen through WelcomeActivity.launchLoginActivity whenever the attached view is
 * clicked.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class WelcomeFirstClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeFirstClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchLoginActivity();
    }
}

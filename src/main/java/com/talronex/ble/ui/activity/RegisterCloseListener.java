/*
 * Closes the registration screen on click by finishing its RegisterActivity.
 */
package com.talronex.ble.ui.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }
}

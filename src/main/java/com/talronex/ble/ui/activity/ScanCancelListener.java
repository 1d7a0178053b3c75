/*
 * Closes the ScanActivity when the dialog button it is attached to is clicked, whatever button
 * index is passed.
 */
package com.talronex.ble.ui.activity;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ScanCancelListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

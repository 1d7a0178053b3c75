/*
 * Dialog button handler that sends the user from the scan activity to the system location
 * settings.
 */
package com.talronex.ble.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    LocationSettingsListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int id) {
        // ACTION_LOCATION_SOURCE_SETTINGS is the platform action for the screen where location
        // services are turned on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The request code identifies the return from the settings screen in onActivityResult.
        activity.startActivityForResult(intent, ScanActivity.REQUEST_GPS_SETTINGS);
    }
}

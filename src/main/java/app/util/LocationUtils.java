/*
 * Reads or turns off the device location setting: below API level 19 it uses the GPS provider, and
 * from 19 onward the location_mode secure setting.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public class LocationUtils {
    public static void disableLocation(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), "gps", false);
        } else {
            // Mode 0 means location off; writing secure settings needs the WRITE_SECURE_SETTINGS
            // permission, and without it a SecurityException is thrown.
            Settings.Secure.putInt(context.getContentResolver(), "location_mode", 0);
        }
    }

    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            // Below API level 19 only GPS counts, so network-only location, or a null
            // LocationManager, reads as disabled.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            // Any non-zero mode counts as enabled; a missing setting reads as 0, which means off.
            return Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0) != 0;
        }
    }
}

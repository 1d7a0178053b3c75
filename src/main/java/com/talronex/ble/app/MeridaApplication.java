/*
 * Process-wide flags kept as mutable statics; they outlive any activity, so
 * AppTestSupport.clearAir resets APP_NAME and KOREA after each test.
 */
package com.talronex.ble.app;

import android.app.Application;

import app.BuildInfo;

/**
 * The application. APP_NAME names the flavour that app.config.AppFlavor checks; DEBUG and KOREA
 * are set by the login and read by the service and the main screen.
 */
public class MeridaApplication extends Application {
    /**
     * Starts as the build flavour; tests overwrite it to try another flavour.
     */
    public static String APP_NAME = BuildInfo.FLAVOR;
    public static boolean DEBUG = false;
    public static boolean KOREA = false;
}

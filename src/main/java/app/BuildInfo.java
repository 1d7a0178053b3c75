/*
 * Holds fixed build constants: debug off, the release build type, the application id, the flavor
 * name, and the version code and name.
 */
package app;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.ble.k16sb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "K15SB";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "1.6.2";
}

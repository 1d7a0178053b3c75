/*
 * Shared mutable battery thresholds: the default values, and the current values that
 * ServicePrefs.validateBatteryLevels overwrites and requires to be strictly ascending from level 0
 * to 3.
 */
package app.config;

public class BatteryThresholds {
    public static int defaultLevel0 = 114;
    public static int defaultLevel1 = 119;
    public static int defaultLevel2 = 122;
    public static int defaultLevel3 = 123;

    /**
     * These equal the defaults until validateBatteryLevels replaces them.
     */
    public static int currentLevel0 = 114;
    public static int currentLevel1 = 119;
    public static int currentLevel2 = 122;
    public static int currentLevel3 = 123;
}

/*
 * Wraps the private SharedPreferences file SERVICE_PREF. Typed getters and setters cover the saved
 * BLE address and name, per-device training counters, and per-index battery levels and
 * corrections. Writes use apply, so the disk write is asynchronous but later reads through the
 * same preferences see the new value at once. validateBatteryLevels combines stored levels and
 * fixes into the shared BatteryThresholds current values. It falls back to the unfixed levels,
 * then to the defaults, whenever the result is not strictly ascending. Setters return this so
 * calls can be chained.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ServicePrefs {
    private static final String PREFS_FILE_NAME = "SERVICE_PREF";
    private SharedPreferences prefs;

    public ServicePrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the empty string, not null.
     */
    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public String getBleMac() {
        return prefs.getString("BLE_MAC", "");
    }

    public String getBleName() {
        return prefs.getString("BLE_NAME", "");
    }

    /**
     * Counts are keyed per device as TRAIN_STAT_ followed by the number; a device that was never
     * counted reads 0.
     */
    public int getTrainStat(int deviceNumber) {
        return prefs.getInt("TRAIN_STAT_" + deviceNumber, 0);
    }

    public void incrementTrainStat(int deviceNumber) {
        // A device with no stored count starts from 0, so the first increment stores 1.
        int value = getTrainStat(deviceNumber);
        value++;
        prefs.edit().putInt("TRAIN_STAT_" + deviceNumber, value).apply();
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public ServicePrefs setBleMac(String address) {
        prefs.edit().putString("BLE_MAC", address).apply();
        return this;
    }

    public ServicePrefs setBleName(String name) {
        prefs.edit().putString("BLE_NAME", name).apply();
        return this;
    }

    /**
     * Stores the base threshold under BATTERY_LEVEL_ followed by the index; BatteryThresholds
     * current values pick it up on the next validateBatteryLevels call.
     */
    public ServicePrefs setBatteryLevel(int levelIndex, int level) {
        prefs.edit().putInt("BATTERY_LEVEL_" + levelIndex, level).apply();
        return this;
    }

    public int getBatteryLevel(int levelIndex) {
        // -1 marks "unset". Any stored negative value also falls back: indices 0–3 get their
        // default, other indices get 0.
        int level = prefs.getInt("BATTERY_LEVEL_" + levelIndex, -1);
        if (level < 0) {
            if (levelIndex == 0) {
                level = BatteryThresholds.defaultLevel0;
            } else if (levelIndex == 1) {
                level = BatteryThresholds.defaultLevel1;
            } else if (levelIndex == 2) {
                level = BatteryThresholds.defaultLevel2;
            } else if (levelIndex == 3) {
                level = BatteryThresholds.defaultLevel3;
            } else {
                level = 0;
            }
        }
        return level;
    }

    /**
     * This correction is added to the level of the same index by validateBatteryLevels; an unset
     * key reads 0, which means no correction.
     */
    public int getBatteryFix(int levelIndex) {
        return prefs.getInt("BATTERY_FIX_" + levelIndex, 0);
    }

    /**
     * Example: levels 114, 119, 122, 123 with fix 0 at index 0 and +5 at index 1 give 114, 124,
     * 122, 123. Since 124 is not below 122, the fixes are dropped and the plain levels are used,
     * which are ascending. Only when those also fail are the defaults written both to
     * BatteryThresholds and back to preferences.
     */
    public void validateBatteryLevels() {
        BatteryThresholds.currentLevel0 = getBatteryLevel(0) + getBatteryFix(0);
        BatteryThresholds.currentLevel1 = getBatteryLevel(1) + getBatteryFix(1);
        BatteryThresholds.currentLevel2 = getBatteryLevel(2) + getBatteryFix(2);
        BatteryThresholds.currentLevel3 = getBatteryLevel(3) + getBatteryFix(3);

        // Strict ascent across all four values is the rule, so equal neighbours count as abnormal.
        // Returning here keeps the stored fixes, so the fix reset at the end runs only on the
        // fallback paths.
        if (BatteryThresholds.currentLevel0 < BatteryThresholds.currentLevel1
                && BatteryThresholds.currentLevel1 < BatteryThresholds.currentLevel2
                && BatteryThresholds.currentLevel2 < BatteryThresholds.currentLevel3) {
            // Normal: fixes are kept
            return;
        } else {
            // Abnormal
            BatteryThresholds.currentLevel0 = getBatteryLevel(0);
            BatteryThresholds.currentLevel1 = getBatteryLevel(1);
            BatteryThresholds.currentLevel2 = getBatteryLevel(2);
            BatteryThresholds.currentLevel3 = getBatteryLevel(3);

            if (BatteryThresholds.currentLevel0 < BatteryThresholds.currentLevel1
                    && BatteryThresholds.currentLevel1 < BatteryThresholds.currentLevel2
                    && BatteryThresholds.currentLevel2 < BatteryThresholds.currentLevel3) {
                // Normal
            } else {
                // Abnormal
                BatteryThresholds.currentLevel0 = BatteryThresholds.defaultLevel0;
                BatteryThresholds.currentLevel1 = BatteryThresholds.defaultLevel1;
                BatteryThresholds.currentLevel2 = BatteryThresholds.defaultLevel2;
                BatteryThresholds.currentLevel3 = BatteryThresholds.defaultLevel3;

                // Persisting the defaults gives the next call a valid base, so it does not repeat
                // the same fallback.
                setBatteryLevel(0, BatteryThresholds.defaultLevel0);
                setBatteryLevel(1, BatteryThresholds.defaultLevel1);
                setBatteryLevel(2, BatteryThresholds.defaultLevel2);
                setBatteryLevel(3, BatteryThresholds.defaultLevel3);
            }
        }

        // Reached only after a fallback; the fixes that produced a bad order are cleared so later
        // calls do not apply them again.
        setBatteryFix(0, 0);
        setBatteryFix(1, 0);
        setBatteryFix(2, 0);
        setBatteryFix(3, 0);
    }

    public ServicePrefs setBatteryFix(int levelIndex, int value) {
        prefs.edit().putInt("BATTERY_FIX_" + levelIndex, value).apply();
        return this;
    }

    /**
     * Writes 0 rather than removing the key; getTrainStat reads the same either way.
     */
    public void resetTrainStat(int deviceNumber) {
        prefs.edit().putInt("TRAIN_STAT_" + deviceNumber, 0).apply();
    }
}

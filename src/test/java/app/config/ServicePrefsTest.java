/*
 * Checks how ServicePrefs.validateBatteryLevels turns stored battery levels and fixes into
 * BatteryThresholds' current levels. Fixes are kept only while the four results stay strictly
 * rising, and levels that are themselves out of order fall back to the defaults 114, 119, 122 and
 * 123.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicePrefsTest {
    private final ServicePrefs prefs = new ServicePrefs(RuntimeEnvironment.getApplication());

    private static void assertCurrent(int l0, int l1, int l2, int l3) {
        assertEquals(l0, BatteryThresholds.currentLevel0);
        assertEquals(l1, BatteryThresholds.currentLevel1);
        assertEquals(l2, BatteryThresholds.currentLevel2);
        assertEquals(l3, BatteryThresholds.currentLevel3);
    }

    @Test
    public void orderedFixesAreKept() {
        // Level 0 of 100 with fix -3 gives 97, and default level 3 of 123 with fix 5 gives 128;
        // levels 1 and 2 keep their defaults of 119 and 122.
        prefs.setBatteryLevel(0, 100).setBatteryFix(0, -3).setBatteryFix(3, 5);
        prefs.validateBatteryLevels();
        assertCurrent(97, 119, 122, 128);
        assertEquals(-3, prefs.getBatteryFix(0));
    }

    @Test
    public void fixesThatBreakTheOrderFallBackToTheLevels() {
        // Level 0 as 114 + 5 would be 119, equal to level 1's 119, so the order breaks; both fixes
        // are reset to 0 and the levels 114 and 130 are kept as stored.
        prefs.setBatteryLevel(3, 130).setBatteryFix(0, 5).setBatteryFix(3, 2);
        prefs.validateBatteryLevels();
        assertCurrent(114, 119, 122, 130);
        assertEquals(0, prefs.getBatteryFix(0));
        assertEquals(0, prefs.getBatteryFix(3));
    }

    @Test
    public void levelsOutOfOrderFallBackToTheDefaults() {
        // Level 1 of 200 above level 2 of 150 breaks the order, so all four current levels return
        // to their defaults and the stored levels 1 and 2 are rewritten.
        prefs.setBatteryLevel(1, 200).setBatteryLevel(2, 150);
        prefs.validateBatteryLevels();
        assertCurrent(114, 119, 122, 123);
        assertEquals(119, prefs.getBatteryLevel(1));
        assertEquals(122, prefs.getBatteryLevel(2));
    }
}

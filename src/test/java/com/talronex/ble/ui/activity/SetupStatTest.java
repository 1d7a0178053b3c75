/*
 * Robolectric checks of the setup and statistics screens and the main screen's capture button. The
 * battery threshold and correction pickers must stay inside their limits, and their values are
 * saved through ServicePrefs. MainActivity must load the saved thresholds into the static
 * BatteryThresholds fields while it starts. The stat screen shows each device's train count with a
 * display limit and resets a count only after the dialog is confirmed. State passes between steps
 * through the SERVICE_PREF shared preferences and static fields such as
 * MeridaApplication.APP_NAME.
 */
package com.talronex.ble.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import app.config.BatteryThresholds;
import app.config.ServicePrefs;

@RunWith(RobolectricTestRunner.class)
public class SetupStatTest extends com.talronex.ble.AppTestSupport {
    /**
     * Starts SetupActivity with a "mode" extra. The checks below open mode 0 for the threshold
     * pickers and mode 1 for the correction pickers. visible() attaches the window so the picker
     * buttons can be clicked.
     */
    private SetupActivity openSetup(int mode) {
        Intent intent = new Intent(context, SetupActivity.class).putExtra("mode", mode);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    @Test
    public void thresholdsStayInOrderPersistAndApplyAtStart() {
        SetupActivity setup = openSetup(0);
        NumberPicker level1 = setup.findViewById(R.id.npkLevel1);
        NumberPicker level2 = setup.findViewById(R.id.npkLevel2);
        assertEquals(119, level1.getValue());
        // Five presses of btnInc from 119 would give 124, yet 121 is expected, so the picker stops
        // at an upper limit. Three presses of btnDec then bring level2 to 122, still above level1.
        press(level1, R.id.btnInc, 5);
        assertEquals(121, level1.getValue());
        press(level2, R.id.btnDec, 3);
        assertEquals(122, level2.getValue());
        // Forty presses down would go far below 115, so 115 is level1's lower limit. Reading
        // ServicePrefs right after shows that the picker's value is saved without any other step.
        press(level1, R.id.btnDec, 40);
        assertEquals(115, level1.getValue());
        ServicePrefs prefs = new ServicePrefs(context);
        assertEquals(115, prefs.getBatteryLevel(1));

        // MainActivity is built only after the prefs hold 115. Because the check reads the static
        // BatteryThresholds.currentLevel1, it shows the activity copies the saved threshold during
        // setup.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(115, BatteryThresholds.currentLevel1);
        main.destroy();
    }

    @Test
    public void correctionsShowInTheLabelsAndKeepTheOrder() {
        SetupActivity setup = openSetup(1);
        NumberPicker fix0 = setup.findViewById(R.id.npkLevel0);
        TextView label0 = setup.findViewById(R.id.tvwLevel0);
        // The label moves with the correction. Seven presses down stop at -5, and the label falls
        // from 114 to 109, exactly five lower, so the label shows the level plus its correction.
        assertEquals("114", label0.getText().toString());
        press(fix0, R.id.btnDec, 7);
        assertEquals(-5, fix0.getValue());
        assertEquals("109", label0.getText().toString());
        // Nine presses up from -5 reach 4, and one more press leaves it at 4, so the correction
        // range is -5 to 4. The saved correction for level 0 follows the picker.
        press(fix0, R.id.btnInc, 9);
        assertEquals(4, fix0.getValue());
        assertEquals(4, new ServicePrefs(context).getBatteryFix(0));
        press(fix0, R.id.btnInc, 1);
        assertEquals(4, fix0.getValue());
    }

    @Test
    public void statShowsCountsAndResetAsksFirst() {
        ServicePrefs prefs = new ServicePrefs(context);
        prefs.incrementTrainStat(2);
        for (int i = 0; i < 3; i++) {
            prefs.incrementTrainStat(3);
        }
        // Writes the counter straight into SERVICE_PREF under TRAIN_STAT_4, so a count far above
        // the display limit exists without thousands of increments. The stored 12345 must be shown
        // as 9999.
        context.getSharedPreferences("SERVICE_PREF", 0).edit().putInt("TRAIN_STAT_4", 12345).apply();
        StatActivity stat = Robolectric.buildActivity(StatActivity.class).setup().get();
        TextView count3 = stat.smvDevice3.findViewById(R.id.tvwValue);
        assertEquals("3", count3.getText().toString());
        assertEquals("9999", ((TextView) stat.smvDevice4.findViewById(R.id.tvwValue)).getText().toString());

        // After the negative answer, the reset click must change neither the stored count nor the
        // label.
        answerNextDialog(DialogInterface.BUTTON_NEGATIVE);
        stat.smvDevice3.findViewById(R.id.btnRefresh).performClick();
        assertEquals(3, prefs.getTrainStat(3));
        assertEquals("3", count3.getText().toString());

        // After the positive answer, only device 3 is cleared: its count and label become 0, while
        // device 2 keeps its 1.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        stat.smvDevice3.findViewById(R.id.btnRefresh).performClick();
        assertEquals(0, prefs.getTrainStat(3));
        assertEquals(1, prefs.getTrainStat(2));
        assertEquals("0", count3.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void remsCaptureSavesAPngOfTheScreen() throws Exception {
        // APP_NAME is static and is set before MainActivity is built. In REMS mode the capture
        // button must be visible and the parent view of dvwDevice10 must be hidden.
        MeridaApplication.APP_NAME = "REMS";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        // The first fragment in the support manager is cast to MainFragment, so the cast fails if
        // another fragment comes first.
        MainFragment fragment = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, fragment.btnCapture.getVisibility());
        assertEquals(View.GONE, ((View) fragment.dvwDevice10.getParent()).getVisibility());
        fragment.btnCapture.performClick();
        assertEquals(context.getString(R.string.toast_capture_success), ShadowToast.getTextOfLatestToast());
        // One capture must leave exactly one file in the public Pictures directory.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(head));
        }
        // The PNG signature puts the ASCII letters PNG at bytes 1 to 3. A size over 100 bytes also
        // rules out a file that holds little more than the header.
        assertEquals("PNG", new String(head, 1, 3, "ASCII"));
        assertTrue(saved[0].length() > 100);
        main.destroy();
    }
}

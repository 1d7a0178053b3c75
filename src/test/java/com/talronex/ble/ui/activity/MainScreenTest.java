/*
 * Exercises MainActivity and MainFragment end to end against the K10Hub from AppTestSupport. The
 * tests cover scanning and connecting through ScanActivity, starting output and reading the hub's
 * state, status reports, team and multi-device modes, the mode screen, reconnecting to the saved
 * hub, and the return button. openMain and closeMain bracket each activity, and a test that
 * reopens it relies on the saved hub address carrying over. Hub state is awaited with waitFor
 * because the app's timers run in real time.
 */
package com.talronex.ble.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.DeviceChannel;
import com.talronex.ble.service.DeviceMode;
import com.talronex.ble.service.FitnessService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.ServicePrefs;
import c.a.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends com.talronex.ble.AppTestSupport {
    private ActivityController<MainActivity> main;
    private MainFragment fragment;

    private void openMain() {
        // visible() and the idle let the fragment transaction run, so getFragments() holds
        // MainFragment at index 0.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        fragment = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void closeMain() {
        if (main != null) {
            // The lifecycle is walked down in order, so the stop and destroy work runs before the
            // next step or test.
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** Taps the BLE label, scans on the scan screen and connects the hub listed. */
    private ScanActivity connectThroughScan() {
        // Tapping the BLE label starts ScanActivity for a result. Robolectric records the intent
        // instead of launching it, so the test builds the activity from that intent.
        fragment.tvwBle.performClick();
        Intent scan = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, scan).setup().visible().get();
        activity.btnScan.performClick();
        idle();
        // While a scan runs, the button text switches to scan_stop.
        assertEquals(activity.getString(R.string.scan_stop), activity.btnScan.getText().toString());
        ListView list = activity.lvwDevice;
        // Exactly one row, the single hub on the air.
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row outside any layout pass so its connect button can be clicked
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        ((Button) row.findViewById(R.id.btnConnect)).performClick();
        idle();
        return activity;
    }

    private void connect() {
        connectThroughScan();
        // Connecting counts as done once channel 0 is locked, which needs a status report from the
        // hub.
        assertTrue(waitFor(() -> FitnessService.getInstance().getChannel(0).isLocked()));
    }

    @Test
    public void scanListsTheHubAndConnectClosesTheScreen() {
        openMain();
        ScanActivity scan = connectThroughScan();
        assertTrue(scan.isFinishing());
        assertTrue(FitnessService.getInstance().isConnected());
        assertEquals("TM00", fragment.tvwBle.getText().toString());
        assertEquals(main.get().getColor(R.color.colorFont), fragment.tvwBle.getCurrentTextColor());
    }

    @Test
    public void scanScreenSwitchesBluetoothAndDisconnects() {
        openMain();
        ScanActivity scan = connectThroughScan();
        // A second ScanActivity built without an intent must reflect the live connection: the
        // switch is checked and the row offers disconnect.
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTrue(again.chkEnabled.isChecked());
        View row = again.lvwDevice.getAdapter().getView(0, null, again.lvwDevice);
        Button button = row.findViewById(R.id.btnConnect);
        assertEquals(again.getString(R.string.disconnect), button.getText().toString());
        button.performClick();
        idle();
        assertFalse(FitnessService.getInstance().isConnected());
        assertEquals(again.getString(R.string.ble_name), fragment.tvwBle.getText().toString());

        // Unchecking the switch turns the default adapter off.
        again.chkEnabled.setChecked(false);
        assertFalse(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled());
        again.btnClose.performClick();
        assertTrue(again.isFinishing());
    }

    private static int iconOf(View deviceView) {
        ImageView battery = deviceView.findViewById(R.id.imgBattery);
        // Battery icons are compared by the resource id their drawable was created from.
        return shadowOf(battery.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startSendsTheChosenStrengthsAndTheClockRuns() {
        openMain();
        connect();
        // dvwDevice3 selects index 2, and channel 2 must lock before its strengths are changed.
        fragment.dvwDevice3.performClick();
        assertEquals(2, fragment.getSelectedIndex());
        assertTrue(waitFor(() -> FitnessService.getInstance().getChannel(2).isLocked()));
        // Unit 1 goes up 4 and down 1 to 3, then btnIncAll adds one to every unit, giving 4 on
        // index 0 and 1 on index 9. The select press on svwUnit2 clears flag 9, which keeps bit 9
        // out of the output mask.
        press(fragment.svwUnit1, R.id.btnInc, 4);
        press(fragment.svwUnit1, R.id.btnDec, 1);
        fragment.btnIncAll.performClick();
        press(fragment.svwUnit2, R.id.btnSelect, 1);
        assertFalse(FitnessService.getInstance().getChannel(2).getFlag(9));

        fragment.btnActive.performClick();
        DeviceChannel unit = FitnessService.getInstance().getChannel(2);
        assertTrue(unit.isEnabled());
        // The hub sees the start only after the service's real-time sends, hence waitFor.
        assertTrue(waitFor(() -> hub.running[2] && hub.strengths[2][0] == 4 && hub.strengths[2][9] == 1));
        assertEquals(1, hub.outputMask[2] & 1);
        assertEquals(0, hub.outputMask[2] & 1 << 9);
        assertEquals(View.VISIBLE, fragment.cvwCountdown.getVisibility());
        // The text must reach 19:5, so the countdown is ticking in real time.
        assertTrue(waitFor(() -> fragment.tvwClock.getText().toString().startsWith("19:5")));

        // Reset zeroes the hub's strengths while output keeps running; the second btnActive press
        // stops output and hides the countdown.
        fragment.btnReset.performClick();
        assertTrue(waitFor(() -> hub.strengths[2][0] == 0));
        fragment.btnActive.performClick();
        assertTrue(waitFor(() -> !hub.running[2]));
        assertEquals(View.INVISIBLE, fragment.cvwCountdown.getVisibility());
    }

    @Test
    public void hubReportsShowPresenceBatteryAndIntensity() {
        openMain();
        connect();
        assertEquals(R.drawable.device_battery_3, iconOf(fragment.dvwDevice1));
        // Unit 1 is absent, while unit 0 reports full intensity and battery 116, which should show
        // as battery_1 with a low-battery dialog.
        hub.present[1] = false;
        hub.fullIntensity[0] = true;
        hub.battery[0] = 116;
        // Queued before the click because the low-battery dialog waits in a nested loop; the
        // posted task presses OK from inside that loop.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        fragment.btnActive.performClick();
        assertTrue(waitFor(() -> iconOf(fragment.dvwDevice1) == R.drawable.device_battery_1));
        assertEquals("K10-1 " + context.getString(R.string.toast_battery_low),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(waitFor(() -> FitnessService.getInstance().getChannel(0).getIntensity() == 100));
        assertTrue(waitFor(() -> iconOf(fragment.dvwDevice2) == R.drawable.device_battery_none));
    }

    @Test
    public void teamModeStartsAllUnitsTogether() {
        openMain();
        connect();
        fragment.btnTeamMode.performClick();
        // Team mode sets the service's dual mode, hides btnMultiDevice and shows btnAllActive.
        assertTrue(FitnessService.getInstance().isDualMode());
        assertTrue(fragment.btnTeamMode.isChecked());
        assertEquals(View.GONE, fragment.btnMultiDevice.getVisibility());
        assertEquals(View.VISIBLE, fragment.btnAllActive.getVisibility());
        fragment.btnAllActive.performClick();
        // All ten channels go active together, and both ends of the range reach the hub.
        assertEquals(10, FitnessService.getInstance().getActiveCount());
        assertTrue(waitFor(() -> hub.running[0] && hub.running[9]));
        fragment.btnAllActive.performClick();
        assertEquals(0, FitnessService.getInstance().getActiveCount());
        assertTrue(waitFor(() -> !hub.running[0] && !hub.running[9]));
        fragment.btnTeamMode.performClick();
        assertFalse(FitnessService.getInstance().isDualMode());
    }

    @Test
    public void fbodyMirrorsStrengthsToTheCheckedUnits() {
        // The FBODY flavour shows btnMultiDevice in team mode; clearAir restores APP_NAME
        // afterwards.
        MeridaApplication.APP_NAME = "FBODY";
        openMain();
        fragment.btnTeamMode.performClick();
        assertEquals(View.VISIBLE, fragment.btnMultiDevice.getVisibility());
        // With multi-device on, tapping unit 2 checks it beside unit 1, and strength changes go to
        // both checked channels but not to channel 2.
        fragment.btnMultiDevice.performClick();
        fragment.dvwDevice2.performClick();
        assertTrue(fragment.dvwDevice1.isChecked() && fragment.dvwDevice2.isChecked());
        press(fragment.svwUnit1, R.id.btnInc, 2);
        assertEquals(2, FitnessService.getInstance().getChannel(0).getByteAt(0));
        assertEquals(2, FitnessService.getInstance().getChannel(1).getByteAt(0));
        assertEquals(0, FitnessService.getInstance().getChannel(2).getByteAt(0));
    }

    @Test
    public void modeScreenChangesTheModeWithinItsBounds() {
        openMain();
        // Strength 3 is set before the mode change and reads 0 after the mode result, so a new
        // mode resets the strength.
        press(fragment.svwUnit1, R.id.btnInc, 3);
        fragment.btnDeviceMode.performClick();
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivityController<ModeActivity> controller = Robolectric.buildActivity(ModeActivity.class, request).setup();
        ModeActivity modes = controller.get();
        // Four modes are listed, and only the fourth, at index 3, enables pulse-width editing.
        assertEquals(4, modes.layModes.getChildCount());
        assertFalse(modes.mvwPulseWidth.isEnabled());
        modes.layModes.getChildAt(3).performClick();
        assertTrue(modes.mvwPulseWidth.isEnabled());
        // Two steps take the width from 350 to 400, and one step takes the frequency from 85 to
        // 90.
        press(modes.mvwPulseWidth, R.id.btnInc, 2);
        press(modes.mvwFrequency, R.id.btnInc, 1);
        // A rotation keeps the unsaved edits.
        modes = controller.recreate().get();
        assertEquals(400, modes.mvwPulseWidth.getValue());
        assertEquals(90, modes.mvwFrequency.getValue());
        modes.btnClose.performClick();
        assertTrue(modes.isFinishing());
        // The result is handed to MainActivity by hand, since the two activities here were built
        // separately.
        shadowOf(main.get()).receiveResult(request, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());

        DeviceMode mode = FitnessService.getInstance().getChannel(0).getMode();
        assertEquals(400, mode.getPulseWidth());
        assertEquals(90, mode.getFrequency());
        // The label reads mode_current, then " : ", then the chosen mode's name.
        assertEquals(context.getString(R.string.mode_current) + " : " + context.getString(R.string.mode_4),
                fragment.tvwDeviceMode.getText().toString());
        assertEquals(0, FitnessService.getInstance().getChannel(0).getByteAt(0));
    }

    @Test
    public void theLastHubIsReconnectedAndFoundByScanAfterFailures() {
        openMain();
        connect();
        // Closing keeps the hub's address in ServicePrefs, and the idle lets the service
        // disconnect.
        closeMain();
        assertEquals(hub.mac, new ServicePrefs(context).getBleMac());
        idle();
        assertFalse(FitnessService.getInstance().isConnected());
        // Reopening reconnects to the saved address without a scan.
        openMain();
        assertTrue(waitFor(() -> FitnessService.getInstance().isConnected()));
        assertEquals("TM00", fragment.tvwBle.getText().toString());
        closeMain();
        idle();

        // While the hub is off, waitFor holds until a_2.k().q().a() gives the hub's address; after
        // switchOn the connection must come back.
        hub.switchOff();
        openMain();
        assertTrue(waitFor(() -> hub.mac.equals(a_2.k().q().a())));
        hub.switchOn();
        assertTrue(waitFor(() -> FitnessService.getInstance().isConnected()));
    }

    @Test
    public void returnGoesBackToWelcome() {
        openMain();
        // Return starts WelcomeActivity and finishes the main screen.
        main.get().btnReturn.performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}

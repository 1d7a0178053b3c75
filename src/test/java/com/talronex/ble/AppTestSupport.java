/*
 * Base class for the Robolectric UI tests. setUpAir powers a K10Hub and turns on Bluetooth, GPS
 * and the needed permissions before each test; clearAir undoes the hub, the service singleton, the
 * a_2.k() state and the application flags afterwards. idle runs what is due on the main looper,
 * and waitFor repeats that while real time passes. answerNextDialog queues a task that reposts
 * itself until a new dialog appears and then clicks it, which is how a dialog blocking in
 * DialogUtils' nested loop gets answered.
 */
package com.talronex.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.service.FitnessService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.BuildInfo;
import c.a.a.a_2;
import c.a.a.b.h;
import hub.K10Hub;

/**
 * Puts a hub on the air with Bluetooth and location on and their permissions granted, and
 * clears what the app's singletons keep between tests.
 */
public abstract class AppTestSupport {
    protected K10Hub hub;
    protected Context context;

    @Before
    public void setUpAir() {
        context = RuntimeEnvironment.getApplication();
        // This name and address are what the tests later compare against, as "TM00" in the label
        // and as hub.mac.
        hub = new K10Hub("TM00", "C4:7F:51:00:00:01").switchOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void clearAir() {
        // ON_AIR is static, so it is cleared to keep this test's hubs from remaining for the next
        // one.
        K10Hub.ON_AIR.clear();
        // The service is a singleton; it is stopped and the looper idled before the a_2.k() calls
        // below.
        FitnessService.getInstance().stop(context);
        idle();
        for (BleDevice device : a_2.k().f()) {
            a_2.k().b(device);
        }
        a_2.k().a();
        idle();
        a_2.k().a(new h());
        // Restores the flavour and the KOREA flag that a test may have changed.
        MeridaApplication.APP_NAME = BuildInfo.FLAVOR;
        MeridaApplication.KOREA = false;
    }

    /** Clicks the view with this id inside parent, times over. */
    protected static void press(View parent, int id, int times) {
        for (int i = 0; i < times; i++) {
            parent.findViewById(id).performClick();
        }
    }

    protected static void idle() {
        // Runs only the tasks due at the looper's current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with the app's timers going in real time, until done or 15 s. */
    protected static boolean waitFor(BooleanSupplier done) {
        // The 15-second deadline is in wall-clock time, and the 20 ms sleep lets real-time timers
        // come due between idles.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as failed, without checking the condition again.
                return false;
            }
        }
        // Checked once more so that a condition met right at the deadline still passes.
        return done.getAsBoolean();
    }

    /**
     * Presses the button of the next dialog that opens within 15 s, from the main looper, so
     * that it answers a dialog which waits in a nested loop.
     */
    protected static void answerNextDialog(final int button) {
        // The latest dialog is remembered before posting, so only a dialog opened afterwards gets
        // clicked.
        final Object before = ShadowAlertDialog.getLatestDialog();
        final long end = System.currentTimeMillis() + 15000;
        final Handler handler = new Handler(Looper.getMainLooper());
        // Because the task is posted to the main looper, it also runs inside DialogUtils' nested
        // loop, which dispatches every message from that same queue.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Object latest = ShadowAlertDialog.getLatestDialog();
                // button is a DialogInterface constant such as BUTTON_POSITIVE, which getButton
                // takes directly.
                if (latest != before && latest instanceof AlertDialog) {
                    ((AlertDialog) latest).getButton(button).performClick();
                } else if (System.currentTimeMillis() < end) {
                    Thread.yield();
                    // Reposting keeps a single task in the queue until the dialog shows or 15
                    // seconds pass; after the deadline it stops without clicking anything.
                    handler.post(this);
                }
            }
        });
    }
}

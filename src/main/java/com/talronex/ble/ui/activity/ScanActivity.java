/*
 * Runs a Bluetooth device scan screen with a scan button, a Bluetooth on/off switch, a device list
 * and a close button. A scan click runs startScan, then requestLocationPermission when Bluetooth
 * is already on, then handlePermissionGranted, then startScanning. Permission answers come back
 * through onRequestPermissionsResult, and the return from location settings comes back through
 * onActivityResult; both rejoin that same path. The scan button's label is the scan state: onClick
 * and stopScan compare it with the start and stop strings to choose what to do. Each listener and
 * callback object is built with this activity as its argument.
 */
package com.talronex.ble.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.FitnessService;

import app.config.AppFlavor;
import app.ui.devices.DeviceListAdapter;
import app.util.BluetoothControl;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Checked only in onActivityResult. Activity results and permission results are separate
     * channels, so reusing 1 does not clash with the permission codes 2 and 3.
     */
    static final int REQUEST_GPS_SETTINGS = 1;
    public static final int REQUEST_SCAN_RESULT = 1002;

    @BindView(R.id.chkEnabled)
    Switch chkEnabled;
    @BindView(R.id.btnScan)
    Button btnScan;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.imgLoading)
    ImageView imgLoading;
    @BindView(R.id.lvwDevice)
    ListView lvwDevice;
    /**
     * Given a LinearInterpolator in initViews, so the loading image turns at a constant speed
     * rather than easing in and out.
     */
    Animation rotateAnimation;
    ProgressDialog progressDialog;
    /**
     * Built in initViews and then filled by refreshDeviceList, so initViews must run first.
     */
    DeviceListAdapter deviceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initViews();
        // This must follow initViews, because refreshDeviceList writes into deviceAdapter, which
        // is still null until initViews creates it.
        refreshDeviceList();
    }

    /**
     * Separate permission request codes let onRequestPermissionsResult tell a scan-time location
     * request (2) from a Bluetooth switch request (3).
     */
    private static final int REQUEST_LOCATION_PERMISSION = 2;
    static final int REQUEST_SWITCH_PERMISSION  = 3;

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // An empty result array means the request was interrupted, so nothing happens.
                // Otherwise each granted permission is handled on its own, and denied ones are
                // dropped with no message.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            handlePermissionGranted(permissions[i]);
                        }
                    }

                }
                break;

            case REQUEST_SWITCH_PERMISSION:
                // Once the permission is granted, the switch's current checked state is applied.
                // If it is denied, Bluetooth is left as it was, even though the switch may now
                // show the other state.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (chkEnabled.isChecked()) {
                        BluetoothControl.enableBluetooth();
                    } else {
                        BluetoothControl.disableBluetooth();
                    }
                }
                break;
        }
    }

    /**
     * Only ACCESS_COARSE_LOCATION is acted on; any other permission string falls through the
     * switch and does nothing. Example: on API 23 or later, with both the GPS and network
     * providers off, a dialog that cannot be cancelled is shown; in every other case scanning
     * starts at once.
     */
    private void handlePermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                // Below API 23 the location-services check is skipped entirely, and startScanning
                // runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationEnabled()) {
                    // 用户关闭了GPS
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.tips_title)
                            .setMessage(R.string.tips_open_gps)
                            .setNegativeButton(R.string.tips_cancel, new ScanCancelListener(this))
                            .setPositiveButton(R.string.tips_setting, new LocationSettingsListener(this))
                            .setCancelable(false)
                            .show();
                } else {
                    startScanning();
                }
                break;
        }
    }

    /**
     * Acts only while the button shows the stop label, so calling it when no scan is under way
     * (for example from the close button) does nothing.
     */
    final void stopScan() {
        if (btnScan.getText().equals(getString(R.string.scan_stop)))
            c.a.a.a_2.k().a();
    }

    private void initViews() {
        // This start label is the value that onClick compares against, so it sets the screen's
        // starting state to idle.
        btnScan.setText(getString(R.string.scan_start));
        btnScan.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        if (AppFlavor.usesLargeButtons()) {
            // The existing layout params object is edited in place, before the first layout pass
            // takes place.
            ViewGroup.LayoutParams lp = btnScan.getLayoutParams();
            lp.width = this.getResources().getDimensionPixelSize(R.dimen.login_reg_btn_width);
            lp.height = this.getResources().getDimensionPixelSize(R.dimen.login_reg_btn_height);
        }
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        progressDialog = new ProgressDialog(this);

        deviceAdapter = new DeviceListAdapter(this);
        deviceAdapter.setListener(new ScanDeviceCallback(this));
        lvwDevice.setAdapter(deviceAdapter);

        // The switch is set to the current Bluetooth state before its listener is attached, so
        // this first setChecked does not trigger ScanSwitchListener.
        chkEnabled.setChecked(BluetoothControl.isBluetoothEnabled());
        chkEnabled.setOnCheckedChangeListener(new ScanSwitchListener(this));

    }

    /**
     * Returns true if either the GPS or the network provider is on. If the location service cannot
     * be obtained it returns false, which leads handlePermissionGranted to show the GPS dialog.
     */
    private boolean isLocationEnabled(){
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }


    /**
     * Permissions that are already granted are handled right away, during this call. Missing ones
     * are asked for in a single batch, and their answers arrive later in
     * onRequestPermissionsResult under code 2. With the one permission listed here, exactly one of
     * those two paths runs.
     */
    final void requestLocationPermission() {
        final String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                handlePermissionGranted(permission);
            } else {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this
                    , missingPermissions.toArray(new String[missingPermissions.size()])
                    , REQUEST_LOCATION_PERMISSION);
        }
    }
    /**
     * If Bluetooth is on, the flow goes to the location permission step. If it is off and
     * BLUETOOTH_ADMIN is granted, Bluetooth is switched on and a poller starts. If the permission
     * is missing, only a toast is shown.
     */
    private void startScan() {
        if (BluetoothControl.isBluetoothEnabled()) {
            requestLocationPermission();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                    == PackageManager.PERMISSION_GRANTED) {
                // The scan button is disabled while Bluetooth turns on, which blocks repeated
                // taps. ScanPollingRunnable runs on its own thread, not on the main thread.
                btnScan.setEnabled(false);
                BluetoothControl.enableBluetooth();
                new Thread(new ScanPollingRunnable(this)).start();
            } else {
                ToastUtils.show(this, R.string.toast_open_bluetooth);
            }
        }
    }

    /**
     * When c.a.a.a_2.k().q().a() returns a non-null value, a fresh c.a.a.b.h is passed in first.
     * After that, the FitnessService connection is dropped before ScanCallbackAdapter is handed
     * over.
     */
    private void startScanning() {
        if (c.a.a.a_2.k().q().a() != null) {
            c.a.a.a_2.k().a(new c.a.a.b.h());
        }
        FitnessService.getInstance().disconnect();

        c.a.a.a_2.k().a(new ScanCallbackAdapter(this));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the return from location settings. If location is still off, nothing
        // happens and the button keeps its start label.
        if (requestCode == REQUEST_GPS_SETTINGS) {
            if (isLocationEnabled()) {
                startScanning();
            }
        }
    }

    final void connectDevice(BleDevice device) {
        // INVISIBLE keeps the button's space in the layout, so the views around it do not move
        // while connecting.
        btnScan.setVisibility(View.INVISIBLE);
        FitnessService.getInstance().connect(device, new ConnectCallback(this));
    }

    private void setScanRule() {
        // Each literal is split on commas, so a value with no comma gives a one-element array; an
        // empty value would give null.
        String[] deviceNames = TextUtils.isEmpty("TM00") ? null : "TM00".split(",");
        String[] serviceUuidTexts = TextUtils.isEmpty("6e400001-b5a3-f393-e0a9-e50e24dcca9e") ? null : "6e400001-b5a3-f393-e0a9-e50e24dcca9e".split(",");

        UUID[] serviceUuids = null;
        if (serviceUuidTexts != null && serviceUuidTexts.length > 0) {
            serviceUuids = new UUID[serviceUuidTexts.length];
            for (int i = 0; i < serviceUuidTexts.length; i++) {
                // An entry that does not split into exactly five dash-separated parts is stored as
                // null rather than passed on. This stops UUID.fromString from throwing on it.
                String[] components = serviceUuidTexts[i].split("-");
                if (components.length != 5) {
                    serviceUuids[i] = null;
                } else {
                    serviceUuids[i] = UUID.fromString(serviceUuidTexts[i]);
                }
            }
        }

        c.a.a.b.h scanRule = new c.a.a.b.h.a_2()
                .a(serviceUuids)
                .a(true, deviceNames)
                .a("00:00:5E:00:53:01")
                .a(false)
                .a(10000L)
                .a();
        c.a.a.a_2.k().a(scanRule);
    }

    private void refreshDeviceList() {
        // Devices already connected are removed from the adapter, and the list from
        // c.a.a.a_2.k().f() is then added. The list is redrawn once, after all the adds.
        List<BleDevice> deviceList = c.a.a.a_2.k().f();
        deviceAdapter.removeConnectedDevices();
        for (BleDevice device : deviceList) {
            deviceAdapter.addDevice(device);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose: {
                stopScan();
                // Result code 1 equals Activity.RESULT_FIRST_USER. It is sent with an empty intent
                // whether or not a scan or connection took place.
                setResult(1, new Intent());
                finish();
            } break;
            case R.id.btnScan: {
                // The button label chooses between starting and stopping, so the label must stay
                // in step with the real scan state.
                if (btnScan.getText().equals(getString(R.string.scan_start)))
                    startScan();
                else
                    stopScan();
            } break;
        }
    }
}

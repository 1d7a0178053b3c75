/*
 * Lets a user sign in and sends them to the main, statistics or setup screen. onCreate picks a
 * flavor-specific layout, binds the views and calls initViews, which styles the screen, refills
 * the last saved username and wires the listeners. onLoginClick hashes both typed fields with
 * Md5Utils. It checks them against a per-user value held in ServicePrefs in registration flavors,
 * or against fixed hash lists in the code, then opens the matching screen or shows a toast.
 * Successful main logins store the username in LOGIN_PREF, and initViews and openSetup read it
 * back.
 */
package com.talronex.ble.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppFlavor;
import app.config.ServicePrefs;
import app.util.BluetoothControl;
import app.util.Md5Utils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.k16sb.R;

/**
 * Login screen.
 *
 * <p>User names and passwords are compared as MD5 hashes.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * These fields are filled by LoginActivity_ViewBinding from the layout that onCreate chooses.
     * Every layout used must contain all seven ids, because the binding requires each view.
     */
    @BindView(R.id.tvwUserName) TextView tvwUserName;
    @BindView(R.id.tvwPassword) TextView tvwPassword;
    @BindView(R.id.edtUserName) EditText edtUserName;
    @BindView(R.id.edtPassword) EditText edtPassword;
    @BindView(R.id.btnLogin) Button btnLogin;
    @BindView(R.id.btnRegister) Button btnRegister;
    @BindView(R.id.tvwVersion) TextView tvwVersion;

    /** Last successful username is kept across launches. */
    private static final String PREF_NAME = "LOGIN_PREF";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A flavor with registration gets the registration layout even if hasOwnLoginLayout also
        // holds. Any other flavor falls back to activity_login.
        if (AppFlavor.hasRegistration()) {
            setContentView(R.layout.activity_login_register);
        } else if (AppFlavor.hasOwnLoginLayout()) {
            setContentView(R.layout.activity_login_rems);
        } else {
            setContentView(R.layout.activity_login);
        }
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // Light and white flavors get a white background and login-label colors. The cast requires
        // the login button's direct parent to be a RelativeLayout in every layout, otherwise it
        // throws ClassCastException.
        if (AppFlavor.hasLightLogin() || AppFlavor.hasWhiteLogin()) {
            RelativeLayout layoutLogin = (RelativeLayout) btnLogin.getParent();
            layoutLogin.setBackgroundResource(R.color.colorWhite);
            tvwVersion.setTextColor(ContextCompat.getColor(this, R.color.colorFont));
            tvwUserName.setTextColor(ContextCompat.getColor(this, R.color.colorLoginLabel));
            tvwPassword.setTextColor(ContextCompat.getColor(this, R.color.colorLoginLabel));
        } else if (!(AppFlavor.hasUndimmedLogin() || AppFlavor.hasClearLogin() || AppFlavor.hasRegistration() || AppFlavor.hasOwnLoginLayout())
                && !AppFlavor.hasPlainLogin() && !AppFlavor.hasBareLogin()
                ) {
            // This branch is reached only when none of the listed flavor flags is set. Every other
            // flavor keeps the background its layout defines.
            RelativeLayout layoutLogin = (RelativeLayout) btnLogin.getParent();
            layoutLogin.setBackgroundResource(R.color.colorPureBlack50);
        }

        // USERNAME is written only after a successful main login, so on first launch the field
        // starts empty. Focus then stays where the layout puts it.
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edtUserName.setText(preferences.getString("USERNAME", ""));
        if (edtUserName.getText().length() > 0) {
            edtPassword.requestFocus();
        }

        edtPassword.setOnEditorActionListener(new LoginEditorActionListener(this));

        btnLogin.setOnClickListener(new LoginClickListener(this));

        // The register button is wired in every flavor, so each layout needs btnRegister even
        // where registration is off.
        btnRegister.setOnClickListener(new OpenRegisterClickListener(this));

        // A null versionName shows an empty label. If the package lookup fails, the version label
        // is hidden instead.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            tvwVersion.setText(pi.versionName != null ? pi.versionName : "");
        } catch (PackageManager.NameNotFoundException e) {
            tvwVersion.setVisibility(View.GONE);
        }
    }


    /**
     * The branches are tried in order: the saved per-user password (registration flavors only),
     * the built-in user list (other flavors only), then two fixed setup accounts. The first branch
     * whose user test matches decides the outcome, and a wrong password there never falls through
     * to later branches.
     */
    public void onLoginClick() {
        boolean registration = AppFlavor.hasRegistration();
        String user = Md5Utils.md5(edtUserName.getText().toString());
        String secretCode = Md5Utils.md5(edtPassword.getText().toString());
        ServicePrefs prefs = new ServicePrefs(this);
        // The saved value is looked up by the plain typed username, not its hash. It must be
        // stored in the same MD5 form as secretCode for the comparison to match.
        String passwordSaved = prefs.getStringValue(edtUserName.getText().toString());

        // In a registration flavor with no saved value for this name, control skips the built-in
        // list. It reaches the two setup accounts and otherwise reports an unknown user.
        if (registration && !TextUtils.isEmpty(passwordSaved)) {
            if (passwordSaved.equals(secretCode)) {
                SharedPreferences preferences =
                        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                preferences.edit().putString("USERNAME", edtUserName.getText().toString()).apply();

                // Both static flags are reassigned on every successful main login, so a later
                // login with other credentials resets them to false.
                MeridaApplication.DEBUG = "c3106d988a7341cfec1d72389be3ed58".equals(secretCode);
                MeridaApplication.KOREA = user.equals("32c76d9f5e05c6c465c1936d80d1f6ac") || user.equals("7084e190a125c9022cf42fc9ff60f664");

                // This runs before openMain, because openMain finishes this activity.
                ensureBluetoothPermission();

                openMain();
            } else if ("a6b0fe435eff11f8f3f2038927a7e47f".equals(secretCode)) {
                openStat();
            } else {
                /* 密码错误 */
                ToastUtils.show(this, R.string.toast_password_error);
            }
        } else if (!registration && isKnownUser(user)) {
            // Any of three fixed password hashes is accepted for every user in the built-in list,
            // and only the second one sets DEBUG.
            if ("e1eaefff2b0db057ead93db2a5259b52".equals(secretCode)
                    || "c3106d988a7341cfec1d72389be3ed58".equals(secretCode)
                    || "bb285a2d8ebb778db87337ea2b69cbce".equals(secretCode)) {
                SharedPreferences preferences =
                        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                preferences.edit().putString("USERNAME", edtUserName.getText().toString()).apply();

                MeridaApplication.DEBUG = "c3106d988a7341cfec1d72389be3ed58".equals(secretCode);
                MeridaApplication.KOREA = user.equals("32c76d9f5e05c6c465c1936d80d1f6ac") || user.equals("7084e190a125c9022cf42fc9ff60f664");

                ensureBluetoothPermission();

                openMain();
            } else if ("a6b0fe435eff11f8f3f2038927a7e47f".equals(secretCode)) {
                openStat();
            } else {
                /* 密码错误 */
                ToastUtils.show(this, R.string.toast_password_error);
            }
        } else if ("e14ba33a23f6261d6ad99753afde010a".equals(user)) {
            // Setup account 0 opens SetupActivity with mode 0 and keeps the login screen
            // underneath it.
            if ("8445970ba9d07d2f8b8d7472e2e80a08".equals(secretCode)) {
                /* 设置界面 */
                openSetup(0);
            } else {
                /* 密码错误 */
                ToastUtils.show(this, R.string.toast_password_error);
            }
        } else if ("ee11cbb19052e40b07aac0ca060c23ee".equals(user)) {
            if ("f31f1f26ecf8076a4ea79de4edaa0145".equals(secretCode)) {
                /* 设置界面 */
                openSetup(1);
            } else {
                /* 密码错误 */
                ToastUtils.show(this, R.string.toast_password_error);
            }
        } else {
            /* 用户不存在 */
            ToastUtils.show(this, R.string.toast_user_not_exists);
        }
    }

    /**
     * The method is package-visible so other classes in this package can open RegisterActivity.
     * The login screen stays on the back stack.
     */
    final void openRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * The password is cleared after launching, so it is not left in the field when the user comes
     * back.
     */
    private void openStat() {
        startActivity(new Intent(this, StatActivity.class));
        /* clear the password */
        edtPassword.setText("");
    }

    /**
     * finish drops the login screen from the back stack once MainActivity has been started.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The mode is passed as the "mode" extra, 0 or 1 as onLoginClick chooses. Afterwards the typed
     * setup username is replaced by the last saved USERNAME.
     */
    private void openSetup(int mode) {
        Intent intent = new Intent(this, SetupActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
        /* restore the saved username and clear the password */
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edtUserName.setText(preferences.getString("USERNAME", ""));
        edtPassword.setText("");
    }

    private void ensureBluetoothPermission() {
        // This acts only when Bluetooth is off and BLUETOOTH_ADMIN is already granted. The
        // permission is never requested, so without it the method does nothing.
        if (!BluetoothControl.isBluetoothEnabled() && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
            BluetoothControl.enableBluetooth();
        }
    }

    /**
     * Linear search of the fixed hash list. A null or unlisted hash matches nothing and yields
     * false.
     */
    private boolean isKnownUser(String userHash) {
        String[] allowedUsers = {
                "a8cf6c170fe0ba9f96612fb146573372", "b6fcfd2dfdc42719ad46efa77f178dc8",
                "32c76d9f5e05c6c465c1936d80d1f6ac", "1ae9d8f52ac76c27d72ba897db0a81aa",
                "7084e190a125c9022cf42fc9ff60f664", "edc159aa286e48fa206bc574c821762f",
                "900ecf3a7beac416bfca0359478bd7c0", "c06c5334361150c6ab897d32bb14e494",
                "35cc9883b14023d5d10d704b3f0ec9fb", "69a55c1b128f07bc21286259aab2eecc",
                "1b006e71081fec32dc26543d485ad1c4", "b93b8634379eb0b27d4b0b9fd6aa9d6d",
                "01509ef2f2c6b749c3d9839cb5e797ac", "212a7c23290b90054e3dc2dc7b36ab3e",
                "5dc66a8dad33778f8344ae66f59362b9", "d0473d571944234f9e726dbfd3507ec7",
                "b85d31f0204782df6ecb4aacb6e9fd9e", "bf39ae5b530ad978912d0ae7fa05d759",
                "5c6629a2759a9610d82e4d1f47a92ff4", "b2fb3214376eac81fd9ac5d723076f41",
                "686e13cd7efeae690746522ac02582b1", "9efa3af64e88e025952664eac620b0ac",
                "92de41cb811cd20e56b7fdeef9cd2aa9", "1930f541e02f706dbd76fec299830bb2",
                "ccee0b6de1cc2b290a96aa7442874a77", "8a1328441293ec1b595ae68c690442d4",
                "1c991f56b4caed6f69e3d575219cd90b", "1702c8165c58b3b77b2a315d7ba8c75c",
                "eee8e53b3bff661531e99953a51f048e", "e4eab7316ce42de37bf93e40d0b0f398",
                "bb4289309b14180f17bf7de81d96fba7", "c33459cf8c0b2c98002806d67bdf9d6c",
                "f9a9252170164222340a2bd6f8e9ff82", "38b08d8e576f865423d2833dcb61f524",
                "ec8374db32bacb4cd9760199ec42819e", "3dff699c880ea910770ec9b626864601",
                "aa86c7a40ce34b0cf7c2dbe4497e5f00", "184daff620aca4ad23fd2bf70d0b76af",
                "90f06c3a9d0717858ccc3f2c2892b2e4", "85993f2d118cc8baadcd6b163de57f6d",
                "89697b0fd8fdd1d0d18dc600a332c121"
        };
        for (String allowedUser : allowedUsers) {
            if (allowedUser.equals(userHash)) {
                return true;
            }
        }
        return false;
    }

}

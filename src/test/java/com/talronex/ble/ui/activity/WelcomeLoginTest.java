/*
 * Robolectric checks of the flow from the welcome screen to login, registration and the main
 * screen. Each check builds one activity, fills in or clicks its views, then reads the toast shown
 * or the next activity started. An account is a ServicePrefs string entry keyed by user name that
 * holds the MD5 of the password: registration writes this entry and login compares against it. The
 * static MeridaApplication.APP_NAME selects the variant: the Fbody video, the iBodytec full-width
 * logo, or the ZBODY register button.
 */
package com.talronex.ble.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.k16sb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ServicePrefs;
import app.util.Md5Utils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest extends com.talronex.ble.AppTestSupport {
    /**
     * Takes the next intent recorded by the activity's Robolectric shadow and returns its class
     * name, or null if nothing was started. The shadow consumes the intent, so each call checks
     * one start.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * Only the latest toast is read, so each check must come right after the click that should
     * have shown it.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void welcomeTapOpensLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.layWelcome.performClick();
        assertEquals("com.talronex.ble.ui.activity.LoginActivity", next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fbodyPlaysVideoAndIbodytecFillsTheScreenWithItsLogo() {
        // APP_NAME is static and selects the welcome variant, so it is set before each activity is
        // built.
        MeridaApplication.APP_NAME = "Fbody";
        WelcomeActivity video = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, video.mVideoView.getVisibility());
        // MotionEvent.obtain(0, 0, 0, 1, 1, 0) is a touch-down (action 0 is ACTION_DOWN) at x 1, y
        // 1, with down and event time 0. The down event alone must open login.
        video.mVideoView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertEquals("com.talronex.ble.ui.activity.LoginActivity", next(video));

        MeridaApplication.APP_NAME = "iBodytec";
        WelcomeActivity logo = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // In iBodytec mode the logo is laid out at full width, and clicking it opens login.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, logo.imgLogo.getLayoutParams().width);
        logo.imgLogo.performClick();
        assertEquals("com.talronex.ble.ui.activity.LoginActivity", next(logo));
    }

    @Test
    public void loginShowsVersionAndRejectsUnknownUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version label is compared with a fixed string, so this assertion must change
        // whenever the shown version does.
        assertEquals("1.6.2", activity.tvwVersion.getText().toString());
        activity.edtUserName.setText("nobody");
        activity.edtPassword.setText("secret");
        // An unknown user name gives only the not-exists toast, and next returns null, so no
        // screen was started.
        activity.btnLogin.performClick();
        assertEquals(activity.getString(R.string.toast_user_not_exists), toast());
        assertNull(next(activity));
    }

    @Test
    public void registeredUserLogsInToMainAndIsRemembered() {
        MeridaApplication.APP_NAME = "ZBODY";
        // Writes the same entry that registration writes (the registration check below confirms
        // it): the user name as key and the MD5 of the password as value.
        new ServicePrefs(context).putStringValue("anna", Md5Utils.md5("pw"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.edtUserName.setText("anna");
        activity.edtPassword.setText("wrong");
        activity.btnLogin.performClick();
        // A known user with a wrong password gets the password-error toast instead.
        assertEquals(activity.getString(R.string.toast_password_error), toast());

        activity.edtPassword.setText("pw");
        activity.btnLogin.performClick();
        assertEquals("com.talronex.ble.ui.activity.MainActivity", next(activity));
        // A fresh LoginActivity comes up with anna already filled in, which shows that a
        // successful login saves the user name.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("anna", again.edtUserName.getText().toString());
    }

    @Test
    public void registerButtonOpensRegistration() {
        MeridaApplication.APP_NAME = "ZBODY";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button must be visible in ZBODY mode; other modes are not checked here.
        assertEquals(View.VISIBLE, activity.btnRegister.getVisibility());
        activity.btnRegister.performClick();
        assertEquals("com.talronex.ble.ui.activity.RegisterActivity", next(activity));
    }

    @Test
    public void registrationChecksItsFieldsThenStoresTheHash() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The fields are checked in order: empty user name, then empty password, then mismatched
        // confirmation. Each click stops at the first check that fails and shows that check's
        // toast.
        activity.btnRegister.performClick();
        assertEquals(activity.getString(R.string.toast_user_empty), toast());
        activity.edtUserName.setText("bob");
        activity.btnRegister.performClick();
        assertEquals(activity.getString(R.string.toast_password_empty), toast());
        activity.edtPassword1.setText("one");
        activity.edtPassword2.setText("two");
        activity.btnRegister.performClick();
        assertEquals(activity.getString(R.string.toast_password_confirm_error), toast());

        activity.edtPassword2.setText("one");
        // The answer is set before the click because the click opens a dialog. The stored value
        // must equal the MD5 of the password.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        activity.btnRegister.performClick();
        assertEquals(Md5Utils.md5("one"), new ServicePrefs(context).getStringValue("bob"));
        assertEquals(activity.getString(R.string.tips_registered),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the registered dialog, the activity must be finishing.
        assertTrue(activity.isFinishing());

        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        second.edtUserName.setText("bob");
        // bob now exists and the password fields are still empty, yet the exists toast appears, so
        // the existing-user check comes before the password checks.
        second.btnRegister.performClick();
        assertEquals(second.getString(R.string.toast_user_exists), toast());
        second.btnCancel.performClick();
        // Cancel finishes the activity without any other input.
        assertTrue(second.isFinishing());
    }
}

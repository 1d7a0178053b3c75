/*
 * Registers a local account. bindListeners wires the confirm-password editor action and the
 * register and cancel buttons to listener objects. attemptRegister validates the form, then stores
 * an MD5 digest of the password in ServicePrefs, keyed by the user name.
 */
package com.talronex.ble.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ServicePrefs;
import app.util.Md5Utils;
import app.util.ToastUtils;

import com.talronex.ble.k16sb.R;

/**
 * For user registration
 */
public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtPassword1)
    EditText edtPassword1;
    @BindView(R.id.edtPassword2)
    EditText edtPassword2;

    /**
     * Must run after ButterKnife.bind, since it reads the bound fields.
     */
    private void bindListeners() {
        edtPassword2.setOnEditorActionListener(new RegisterEditorActionListener(this));

        btnRegister.setOnClickListener(new RegisterSubmitListener(this));
        btnCancel.setOnClickListener(new RegisterCloseListener(this));
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, name already
     * stored, empty first password, then a mismatch. For example, name "a" with passwords "x" and
     * "y" stops at the mismatch and stores nothing.
     */
    public void attemptRegister() {

        // Store values at the time of the register attempt.
        final String userName = edtUserName.getText().toString();
        final String password1 = edtPassword1.getText().toString();
        final String password2 = edtPassword2.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, R.string.toast_user_empty);
            return;
        }

        ServicePrefs prefs = new ServicePrefs(this);

        // check user name, not exists yet
        String savedPassword = prefs.getStringValue(userName);

        // A name counts as taken only when its stored value is non-empty.
        if (!TextUtils.isEmpty(savedPassword)) {
            ToastUtils.showToast(this, R.string.toast_user_exists);
            return;
        }

        if (TextUtils.isEmpty(password1)) {
            ToastUtils.showToast(this, R.string.toast_password_empty);
            return;
        }

        if (!password1.equals(password2)) {
            ToastUtils.showToast(this, R.string.toast_password_confirm_error);
            return;
        }

        // save to prefs
        prefs.putStringValue(userName, Md5Utils.md5(password2));

        ToastUtils.showMessage(this, getString(R.string.tips_registered), getString(R.string.tips_title));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        bindListeners();
    }
}

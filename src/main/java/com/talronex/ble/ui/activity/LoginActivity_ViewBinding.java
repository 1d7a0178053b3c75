/*
 * Fills LoginActivity's seven bound view fields from the inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which throws if the view is
 * missing or of another type; the quoted field name appears in that error. unbind nulls every
 * field and then target, so a second call throws IllegalStateException.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id and type here must match the @BindView declaration of the same field in
    // LoginActivity.
    target.tvwUserName = Utils.findRequiredViewAsType(source, R.id.tvwUserName, "field 'tvwUserName'", TextView.class);
    target.tvwPassword = Utils.findRequiredViewAsType(source, R.id.tvwPassword, "field 'tvwPassword'", TextView.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.tvwVersion = Utils.findRequiredViewAsType(source, R.id.tvwVersion, "field 'tvwVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwUserName = null;
    target.tvwPassword = null;
    target.edtUserName = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvwVersion = null;

    // target is cleared last, which lets the null check above detect repeated unbinding.
    this.target = null;
  }
}

/*
 * Connects RegisterActivity's three text fields and two buttons to the layout's widgets by id.
 * unbind clears them and its own target so the activity stops holding the views.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of another class makes binding throw instead of leaving a field null.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", EditText.class);
    target.edtPassword1 = Utils.findRequiredViewAsType(source, R.id.edtPassword1, "field 'edtPassword1'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.edtPassword2, "field 'edtPassword2'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtUserName = null;
    target.edtPassword1 = null;
    target.edtPassword2 = null;
    target.btnRegister = null;
    target.btnCancel = null;

    this.target = null;
  }
}

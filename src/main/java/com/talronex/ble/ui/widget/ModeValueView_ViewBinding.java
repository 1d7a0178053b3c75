/*
 * Binds ModeValueView's child views. The constructor finds each view by id in source, checks its
 * type and stores it in the target's package-visible field. unbind clears those fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, naming the field in
 * its error.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

public class ModeValueView_ViewBinding<T extends ModeValueView> implements Unbinder {
  protected T target;

  @UiThread
  public ModeValueView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvwLabel = Utils.findRequiredViewAsType(source, R.id.tvwLabel, "field 'tvwLabel'", TextView.class);
    target.tvwValue = Utils.findRequiredViewAsType(source, R.id.tvwValue, "field 'tvwValue'", TextView.class);
    target.btnInc = Utils.findRequiredViewAsType(source, R.id.btnInc, "field 'btnInc'", RepeatClickImageButton.class);
    target.btnDec = Utils.findRequiredViewAsType(source, R.id.btnDec, "field 'btnDec'", RepeatClickImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwLabel = null;
    target.tvwValue = null;
    target.btnInc = null;
    target.btnDec = null;

    this.target = null;
  }
}

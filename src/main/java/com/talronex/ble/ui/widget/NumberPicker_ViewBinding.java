/*
 * Binds NumberPicker's value text and its two repeat buttons. Each view is found by id in source
 * and type-checked by findRequiredViewAsType, which fails and names the field if a view is
 * missing. unbind clears the fields.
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

public class NumberPicker_ViewBinding<T extends NumberPicker> implements Unbinder {
  protected T target;

  @UiThread
  public NumberPicker_ViewBinding(T target, View source) {
    this.target = target;

    target.tvwValue = Utils.findRequiredViewAsType(source, R.id.tvwValue, "field 'tvwValue'", TextView.class);
    target.btnInc = Utils.findRequiredViewAsType(source, R.id.btnInc, "field 'btnInc'", RepeatClickImageButton.class);
    target.btnDec = Utils.findRequiredViewAsType(source, R.id.btnDec, "field 'btnDec'", RepeatClickImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwValue = null;
    target.btnInc = null;
    target.btnDec = null;

    this.target = null;
  }
}

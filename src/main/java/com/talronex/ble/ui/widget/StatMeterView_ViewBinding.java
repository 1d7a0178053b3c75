/*
 * Binds StatMeterView's value text, device-number text and refresh button. Each view is looked up
 * by id in source and type-checked. A missing or mistyped view makes findRequiredViewAsType fail
 * with the field name. unbind clears the three fields.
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

public class StatMeterView_ViewBinding<T extends StatMeterView> implements Unbinder {
  protected T target;

  @UiThread
  public StatMeterView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvwValue = Utils.findRequiredViewAsType(source, R.id.tvwValue, "field 'tvwValue'", TextView.class);
    target.tvwDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tvwDeviceNumber, "field 'tvwDeviceNumber'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", RepeatClickImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. After target is nulled, another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwValue = null;
    target.tvwDeviceNumber = null;
    target.btnRefresh = null;

    this.target = null;
  }
}

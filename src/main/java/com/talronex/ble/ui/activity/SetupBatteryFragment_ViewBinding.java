/*
 * Binds SetupBatteryFragment's four pickers by id from the fragment's inflated view, and clears
 * them in unbind.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.NumberPicker;

public class SetupBatteryFragment_ViewBinding<T extends SetupBatteryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SetupBatteryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a NumberPicker. initPickers can therefore
    // use all four without null checks.
    target.npkLevel0 = Utils.findRequiredViewAsType(source, R.id.npkLevel0, "field 'npkLevel0'", NumberPicker.class);
    target.npkLevel1 = Utils.findRequiredViewAsType(source, R.id.npkLevel1, "field 'npkLevel1'", NumberPicker.class);
    target.npkLevel2 = Utils.findRequiredViewAsType(source, R.id.npkLevel2, "field 'npkLevel2'", NumberPicker.class);
    target.npkLevel3 = Utils.findRequiredViewAsType(source, R.id.npkLevel3, "field 'npkLevel3'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.npkLevel0 = null;
    target.npkLevel1 = null;
    target.npkLevel2 = null;
    target.npkLevel3 = null;

    this.target = null;
  }
}

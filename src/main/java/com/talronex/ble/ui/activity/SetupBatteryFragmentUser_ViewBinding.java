/*
 * Binds SetupBatteryFragmentUser's four pickers and four labels by id from the fragment's inflated
 * view, and clears them in unbind.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.NumberPicker;

public class SetupBatteryFragmentUser_ViewBinding<T extends SetupBatteryFragmentUser> implements Unbinder {
  protected T target;

  @UiThread
  public SetupBatteryFragmentUser_ViewBinding(T target, View source) {
    this.target = target;

    // The same fragment_setup_battery layout is inflated by both battery fragments. Because this
    // binding requires the tvwLevel ids as well as the npkLevel ids, that layout must contain all
    // eight views, or the lookup throws.
    target.npkLevel0 = Utils.findRequiredViewAsType(source, R.id.npkLevel0, "field 'npkLevel0'", NumberPicker.class);
    target.npkLevel1 = Utils.findRequiredViewAsType(source, R.id.npkLevel1, "field 'npkLevel1'", NumberPicker.class);
    target.npkLevel2 = Utils.findRequiredViewAsType(source, R.id.npkLevel2, "field 'npkLevel2'", NumberPicker.class);
    target.npkLevel3 = Utils.findRequiredViewAsType(source, R.id.npkLevel3, "field 'npkLevel3'", NumberPicker.class);
    target.tvwLevel0 = Utils.findRequiredViewAsType(source, R.id.tvwLevel0, "field 'tvwLevel0'", TextView.class);
    target.tvwLevel1 = Utils.findRequiredViewAsType(source, R.id.tvwLevel1, "field 'tvwLevel1'", TextView.class);
    target.tvwLevel2 = Utils.findRequiredViewAsType(source, R.id.tvwLevel2, "field 'tvwLevel2'", TextView.class);
    target.tvwLevel3 = Utils.findRequiredViewAsType(source, R.id.tvwLevel3, "field 'tvwLevel3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.npkLevel0 = null;
    target.npkLevel1 = null;
    target.npkLevel2 = null;
    target.npkLevel3 = null;
    target.tvwLevel0 = null;
    target.tvwLevel1 = null;
    target.tvwLevel2 = null;
    target.tvwLevel3 = null;

    this.target = null;
  }
}

/*
 * Binds K10DeviceView's number TextView and its training and battery ImageViews by id from the
 * source view, and nulls them on unbind. Each lookup throws if the id is missing or has the wrong
 * type.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class K10DeviceView_ViewBinding<T extends K10DeviceView> implements Unbinder {
  protected T target;

  @UiThread
  public K10DeviceView_ViewBinding(T target, View source) {
    // The target is stored before the lookups so that unbind can clear these exact fields.
    this.target = target;

    target.tvwDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tvwDeviceNumber, "field 'tvwDeviceNumber'", TextView.class);
    target.imgTraining = Utils.findRequiredViewAsType(source, R.id.imgTraining, "field 'imgTraining'", ImageView.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.imgBattery, "field 'imgBattery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwDeviceNumber = null;
    target.imgTraining = null;
    target.imgBattery = null;

    this.target = null;
  }
}

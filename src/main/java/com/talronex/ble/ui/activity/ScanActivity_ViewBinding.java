/*
 * Binds ScanActivity's five view fields by id when ButterKnife.bind(this) runs, and clears them
 * again in unbind.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type. A
    // mismatched layout therefore fails at once in onCreate instead of later as a null field.
    target.chkEnabled = Utils.findRequiredViewAsType(source, R.id.chkEnabled, "field 'chkEnabled'", Switch.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'imgLoading'", ImageView.class);
    target.lvwDevice = Utils.findRequiredViewAsType(source, R.id.lvwDevice, "field 'lvwDevice'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chkEnabled = null;
    target.btnScan = null;
    target.btnClose = null;
    target.imgLoading = null;
    target.lvwDevice = null;

    this.target = null;
  }
}

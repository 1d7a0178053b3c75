/*
 * ButterKnife binding that fills StatActivity's ten StatMeterView fields from the inflated layout
 * and nulls them again on unbind. The constructor must run on the UI thread before those fields
 * are read, and unbind may be called only once per binding.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.StatMeterView;

public class StatActivity_ViewBinding<T extends StatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // StatMeterView; the quoted field name only labels that error.
    target.smvDevice1 = Utils.findRequiredViewAsType(source, R.id.smvDevice1, "field 'smvDevice1'", StatMeterView.class);
    target.smvDevice2 = Utils.findRequiredViewAsType(source, R.id.smvDevice2, "field 'smvDevice2'", StatMeterView.class);
    target.smvDevice3 = Utils.findRequiredViewAsType(source, R.id.smvDevice3, "field 'smvDevice3'", StatMeterView.class);
    target.smvDevice4 = Utils.findRequiredViewAsType(source, R.id.smvDevice4, "field 'smvDevice4'", StatMeterView.class);
    target.smvDevice5 = Utils.findRequiredViewAsType(source, R.id.smvDevice5, "field 'smvDevice5'", StatMeterView.class);
    target.smvDevice6 = Utils.findRequiredViewAsType(source, R.id.smvDevice6, "field 'smvDevice6'", StatMeterView.class);
    target.smvDevice7 = Utils.findRequiredViewAsType(source, R.id.smvDevice7, "field 'smvDevice7'", StatMeterView.class);
    target.smvDevice8 = Utils.findRequiredViewAsType(source, R.id.smvDevice8, "field 'smvDevice8'", StatMeterView.class);
    target.smvDevice9 = Utils.findRequiredViewAsType(source, R.id.smvDevice9, "field 'smvDevice9'", StatMeterView.class);
    target.smvDevice10 = Utils.findRequiredViewAsType(source, R.id.smvDevice10, "field 'smvDevice10'", StatMeterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, so they are not held after
    // the layout is gone.
    target.smvDevice1 = null;
    target.smvDevice2 = null;
    target.smvDevice3 = null;
    target.smvDevice4 = null;
    target.smvDevice5 = null;
    target.smvDevice6 = null;
    target.smvDevice7 = null;
    target.smvDevice8 = null;
    target.smvDevice9 = null;
    target.smvDevice10 = null;

    // Nulling target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}

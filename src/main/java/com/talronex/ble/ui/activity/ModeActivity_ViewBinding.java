/*
 * Binds ModeActivity's mode container, five value views and close button from an inflated layout
 * by id, and unbind nulls them again. Only one unbind is allowed per binding, because the cleared
 * target makes a second call throw.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.ModeValueView;

public class ModeActivity_ViewBinding<T extends ModeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is missing under source or the view has another class, so the
   * layout must hold all seven widgets with these exact types.
   */
  @UiThread
  public ModeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layModes = Utils.findRequiredViewAsType(source, R.id.layModes, "field 'layModes'", LinearLayout.class);
    target.mvwFrequency = Utils.findRequiredViewAsType(source, R.id.mvwFrequency, "field 'mvwFrequency'", ModeValueView.class);
    target.mvwPulseWidth = Utils.findRequiredViewAsType(source, R.id.mvwPulseWidth, "field 'mvwPulseWidth'", ModeValueView.class);
    target.mvwPulseTime = Utils.findRequiredViewAsType(source, R.id.mvwPulseTime, "field 'mvwPulseTime'", ModeValueView.class);
    target.mvwPauseTime = Utils.findRequiredViewAsType(source, R.id.mvwPauseTime, "field 'mvwPauseTime'", ModeValueView.class);
    target.mvwTrainTime = Utils.findRequiredViewAsType(source, R.id.mvwTrainTime, "field 'mvwTrainTime'", ModeValueView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the check and the nulling work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layModes = null;
    target.mvwFrequency = null;
    target.mvwPulseWidth = null;
    target.mvwPulseTime = null;
    target.mvwPauseTime = null;
    target.mvwTrainTime = null;
    target.btnClose = null;

    // Cleared after the fields; this is the state a second unbind trips on.
    this.target = null;
  }
}

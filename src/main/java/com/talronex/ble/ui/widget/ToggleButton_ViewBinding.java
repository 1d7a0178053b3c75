/*
 * Assigns the ToggleButton's child-view fields by looking up their ids in a source view, and
 * clears those fields again on unbind.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class ToggleButton_ViewBinding<T extends ToggleButton> implements Unbinder {
  protected T target;

  @UiThread
  public ToggleButton_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted string names the field in that error message.
    target.layButtons = Utils.findRequiredViewAsType(source, R.id.layButtons, "field 'layButtons'", LinearLayout.class);
    target.btnOn = Utils.findRequiredViewAsType(source, R.id.btnOn, "field 'btnOn'", Button.class);
    target.btnOff = Utils.findRequiredViewAsType(source, R.id.btnOff, "field 'btnOff'", Button.class);
    target.tvwCheck = Utils.findRequiredViewAsType(source, R.id.tvwCheck, "field 'tvwCheck'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the target from holding view references after unbinding.
    target.layButtons = null;
    target.btnOn = null;
    target.btnOff = null;
    target.tvwCheck = null;
    target.btnCheck = null;

    this.target = null;
  }
}

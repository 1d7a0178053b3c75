/*
 * Binds StrengthView's six child views. Note that the strength text field tvwStrength is looked up
 * under the id tvwValue, not under its field name. Each view is type-checked by
 * findRequiredViewAsType, which fails and names the field if the view is absent or of another
 * class. unbind nulls all six fields and then target.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

public class StrengthView_ViewBinding<T extends StrengthView> implements Unbinder {
  protected T target;

  @UiThread
  public StrengthView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvwStrength = Utils.findRequiredViewAsType(source, R.id.tvwValue, "field 'tvwStrength'", TextView.class);
    target.btnInc = Utils.findRequiredViewAsType(source, R.id.btnInc, "field 'btnInc'", RepeatClickImageButton.class);
    target.btnDec = Utils.findRequiredViewAsType(source, R.id.btnDec, "field 'btnDec'", RepeatClickImageButton.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'btnSelect'", ImageButton.class);
    target.tvwUnitName = Utils.findRequiredViewAsType(source, R.id.tvwUnitName, "field 'tvwUnitName'", TextView.class);
    target.pbrStrength = Utils.findRequiredViewAsType(source, R.id.pbrStrength, "field 'pbrStrength'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the first unbind has nulled target, a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwStrength = null;
    target.btnInc = null;
    target.btnDec = null;
    target.btnSelect = null;
    target.tvwUnitName = null;
    target.pbrStrength = null;

    this.target = null;
  }
}

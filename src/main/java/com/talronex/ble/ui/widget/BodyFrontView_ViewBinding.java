/*
 * Fills BodyFrontView's four ImageView fields from the source view by id, and nulls them on
 * unbind. A missing id or a non-ImageView match throws at construction.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class BodyFrontView_ViewBinding<T extends BodyFrontView> implements Unbinder {
  protected T target;

  @UiThread
  public BodyFrontView_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    target.imgBiceps = Utils.findRequiredViewAsType(source, R.id.imgBiceps, "field 'imgBiceps'", ImageView.class);
    target.imgBreast = Utils.findRequiredViewAsType(source, R.id.imgBreast, "field 'imgBreast'", ImageView.class);
    target.imgAbdomen = Utils.findRequiredViewAsType(source, R.id.imgAbdomen, "field 'imgAbdomen'", ImageView.class);
    target.imgFrontThing = Utils.findRequiredViewAsType(source, R.id.imgFrontThing, "field 'imgFrontThing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBiceps = null;
    target.imgBreast = null;
    target.imgAbdomen = null;
    target.imgFrontThing = null;

    this.target = null;
  }
}

/*
 * Connects BodyBackView's six ImageView fields to the views with matching ids under the given
 * source view, and clears them again on unbind. ButterKnife.bind finds this class by the target's
 * class name plus the _ViewBinding suffix.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class BodyBackView_ViewBinding<T extends BodyBackView> implements Unbinder {
  protected T target;

  @UiThread
  public BodyBackView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView. The
    // quoted field name appears in that error.
    target.imgTrapezius = Utils.findRequiredViewAsType(source, R.id.imgTrapezius, "field 'imgTrapezius'", ImageView.class);
    target.imgTriceps = Utils.findRequiredViewAsType(source, R.id.imgTriceps, "field 'imgTriceps'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgWaist = Utils.findRequiredViewAsType(source, R.id.imgWaist, "field 'imgWaist'", ImageView.class);
    target.imgHip = Utils.findRequiredViewAsType(source, R.id.imgHip, "field 'imgHip'", ImageView.class);
    target.imgBackThing = Utils.findRequiredViewAsType(source, R.id.imgBackThing, "field 'imgBackThing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTrapezius = null;
    target.imgTriceps = null;
    target.imgBack = null;
    target.imgWaist = null;
    target.imgHip = null;
    target.imgBackThing = null;

    // Dropping the target lets the view be collected and marks the binding as used.
    this.target = null;
  }
}

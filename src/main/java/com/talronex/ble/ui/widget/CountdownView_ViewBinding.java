/*
 * Binds CountdownView's title and countdown TextViews by id from the source view, and clears both
 * on unbind. Both views are required, so a missing id or wrong type throws.
 */
package com.talronex.ble.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class CountdownView_ViewBinding<T extends CountdownView> implements Unbinder {
  protected T target;

  @UiThread
  public CountdownView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvwTitle = Utils.findRequiredViewAsType(source, R.id.tvwTitle, "field 'tvwTitle'", TextView.class);
    target.tvwCountdown = Utils.findRequiredViewAsType(source, R.id.tvwCountdown, "field 'tvwCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvwTitle = null;
    target.tvwCountdown = null;

    this.target = null;
  }
}

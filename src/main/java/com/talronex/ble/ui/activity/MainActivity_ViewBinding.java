/*
 * Assigns MainActivity's pgeMain and btnReturn from the inflated view, requiring both ids to exist
 * with matching types. unbind nulls both fields and then target.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pgeMain = Utils.findRequiredViewAsType(source, R.id.pgeMain, "field 'pgeMain'", ViewPager.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pgeMain = null;
    target.btnReturn = null;

    this.target = null;
  }
}

/*
 * Binds SetupActivity's toolbar, tab layout and pager fields by id, and clears them in unbind.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;

public class SetupActivity_ViewBinding<T extends SetupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so setupTabs can
    // rely on all three being non-null.
    target.tbrTitle = Utils.findRequiredViewAsType(source, R.id.tbrTitle, "field 'tbrTitle'", Toolbar.class);
    target.tabSetup = Utils.findRequiredViewAsType(source, R.id.tabSetup, "field 'tabSetup'", TabLayout.class);
    target.pgeSetup = Utils.findRequiredViewAsType(source, R.id.pgeSetup, "field 'pgeSetup'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbrTitle = null;
    target.tabSetup = null;
    target.pgeSetup = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for WelcomeActivity's three view fields: the constructor looks each view up
 * by id, and unbind clears them and refuses to run twice.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.FullVideoView;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all three views
    // must exist in activity_welcome even when a flavor does not use them.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FullVideoView.class);
    target.layWelcome = Utils.findRequiredViewAsType(source, R.id.layWelcome, "field 'layWelcome'", FrameLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.layWelcome = null;
    target.imgLogo = null;

    // Nulling target makes a second unbind throw at the check above.
    this.target = null;
  }
}

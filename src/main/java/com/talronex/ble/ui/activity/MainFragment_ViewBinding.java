/*
 * Connects a MainFragment's view fields to the widgets in an inflated layout, and later
 * disconnects them. The constructor looks up each widget by resource id under the given root view
 * and stores it, typed, into the matching field of the target. unbind reverses this by nulling
 * every field and then the target reference. Calls must come in that order, and unbind may run
 * only once, because a cleared target is what marks the bindings as gone.
 */
package com.talronex.ble.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;
import com.talronex.ble.ui.widget.BodyBackView;
import com.talronex.ble.ui.widget.BodyFrontView;
import com.talronex.ble.ui.widget.CountdownView;
import com.talronex.ble.ui.widget.K10DeviceView;
import com.talronex.ble.ui.widget.StrengthView;
import com.talronex.ble.ui.widget.ToggleButton;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Runs on the main thread with source as the fragment's root view. Each lookup throws when the
   * id is absent under source or the widget is not of the requested class, so a layout that drops
   * or retypes one of these widgets makes the whole binding fail rather than leaving a field null.
   */
  @UiThread
  public MainFragment_ViewBinding(T target, View source) {
    // Stored so that unbind can later reach the same fragment, even though the fields below are
    // set through the parameter.
    this.target = target;

    // The team and multi-device switches must be declared in the layout as the app's ToggleButton
    // class from the widget package, not the platform's ToggleButton, or the type check fails.
    target.btnTeamMode = Utils.findRequiredViewAsType(source, R.id.btnTeamMode, "field 'btnTeamMode'", ToggleButton.class);
    target.tvwClock = Utils.findRequiredViewAsType(source, R.id.tvwClock, "field 'tvwClock'", TextView.class);
    target.tvwBle = Utils.findRequiredViewAsType(source, R.id.tvwBle, "field 'tvwBle'", TextView.class);
    target.tvwDeviceMode = Utils.findRequiredViewAsType(source, R.id.tvwDeviceMode, "field 'tvwDeviceMode'", TextView.class);
    target.tvwAll = Utils.findRequiredViewAsType(source, R.id.tvwAll, "field 'tvwAll'", TextView.class);
    target.cvwCountdown = Utils.findRequiredViewAsType(source, R.id.cvwCountdown, "field 'cvwCountdown'", CountdownView.class);
    target.btnCapture = Utils.findRequiredViewAsType(source, R.id.btnCapture, "field 'btnCapture'", ImageButton.class);
    // Decrease-all, increase-all and device-mode controls must be RepeatClickImageButton in the
    // layout; a plain ImageButton there would fail the type check.
    target.btnDecAll = Utils.findRequiredViewAsType(source, R.id.btnDecAll, "field 'btnDecAll'", RepeatClickImageButton.class);
    target.btnIncAll = Utils.findRequiredViewAsType(source, R.id.btnIncAll, "field 'btnIncAll'", RepeatClickImageButton.class);
    target.btnDeviceMode = Utils.findRequiredViewAsType(source, R.id.btnDeviceMode, "field 'btnDeviceMode'", RepeatClickImageButton.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
    target.btnActive = Utils.findRequiredViewAsType(source, R.id.btnActive, "field 'btnActive'", Button.class);
    target.btnAllActive = Utils.findRequiredViewAsType(source, R.id.btnAllActive, "field 'btnAllActive'", Button.class);
    target.btnMultiDevice = Utils.findRequiredViewAsType(source, R.id.btnMultiDevice, "field 'btnMultiDevice'", ToggleButton.class);
    target.layStrengthL = Utils.findRequiredViewAsType(source, R.id.layStrengthL, "field 'layStrengthL'", LinearLayout.class);
    target.layStrengthR = Utils.findRequiredViewAsType(source, R.id.layStrengthR, "field 'layStrengthR'", LinearLayout.class);
    target.bdyFront = Utils.findRequiredViewAsType(source, R.id.bdyFront, "field 'bdyFront'", BodyFrontView.class);
    target.bdyBack = Utils.findRequiredViewAsType(source, R.id.bdyBack, "field 'bdyBack'", BodyBackView.class);
    // Ten StrengthView slots numbered 1 to 10. Each field receives the view whose id carries the
    // same number, so ids and fields must stay in step.
    target.svwUnit1 = Utils.findRequiredViewAsType(source, R.id.svwUnit1, "field 'svwUnit1'", StrengthView.class);
    target.svwUnit2 = Utils.findRequiredViewAsType(source, R.id.svwUnit2, "field 'svwUnit2'", StrengthView.class);
    target.svwUnit3 = Utils.findRequiredViewAsType(source, R.id.svwUnit3, "field 'svwUnit3'", StrengthView.class);
    target.svwUnit4 = Utils.findRequiredViewAsType(source, R.id.svwUnit4, "field 'svwUnit4'", StrengthView.class);
    target.svwUnit5 = Utils.findRequiredViewAsType(source, R.id.svwUnit5, "field 'svwUnit5'", StrengthView.class);
    target.svwUnit6 = Utils.findRequiredViewAsType(source, R.id.svwUnit6, "field 'svwUnit6'", StrengthView.class);
    target.svwUnit7 = Utils.findRequiredViewAsType(source, R.id.svwUnit7, "field 'svwUnit7'", StrengthView.class);
    target.svwUnit8 = Utils.findRequiredViewAsType(source, R.id.svwUnit8, "field 'svwUnit8'", StrengthView.class);
    target.svwUnit9 = Utils.findRequiredViewAsType(source, R.id.svwUnit9, "field 'svwUnit9'", StrengthView.class);
    target.svwUnit10 = Utils.findRequiredViewAsType(source, R.id.svwUnit10, "field 'svwUnit10'", StrengthView.class);
    // Ten K10DeviceView slots, numbered 1 to 10 by id and field in the same way.
    target.dvwDevice1 = Utils.findRequiredViewAsType(source, R.id.dvwDevice1, "field 'dvwDevice1'", K10DeviceView.class);
    target.dvwDevice2 = Utils.findRequiredViewAsType(source, R.id.dvwDevice2, "field 'dvwDevice2'", K10DeviceView.class);
    target.dvwDevice3 = Utils.findRequiredViewAsType(source, R.id.dvwDevice3, "field 'dvwDevice3'", K10DeviceView.class);
    target.dvwDevice4 = Utils.findRequiredViewAsType(source, R.id.dvwDevice4, "field 'dvwDevice4'", K10DeviceView.class);
    target.dvwDevice5 = Utils.findRequiredViewAsType(source, R.id.dvwDevice5, "field 'dvwDevice5'", K10DeviceView.class);
    target.dvwDevice6 = Utils.findRequiredViewAsType(source, R.id.dvwDevice6, "field 'dvwDevice6'", K10DeviceView.class);
    target.dvwDevice7 = Utils.findRequiredViewAsType(source, R.id.dvwDevice7, "field 'dvwDevice7'", K10DeviceView.class);
    target.dvwDevice8 = Utils.findRequiredViewAsType(source, R.id.dvwDevice8, "field 'dvwDevice8'", K10DeviceView.class);
    target.dvwDevice9 = Utils.findRequiredViewAsType(source, R.id.dvwDevice9, "field 'dvwDevice9'", K10DeviceView.class);
    target.dvwDevice10 = Utils.findRequiredViewAsType(source, R.id.dvwDevice10, "field 'dvwDevice10'", K10DeviceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the guard and the nulling use one reference. A second call sees null
    // and throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is nulled so the fragment stops holding the widgets. Any
    // field added to the constructor needs a matching line in this list.
    target.btnTeamMode = null;
    target.tvwClock = null;
    target.tvwBle = null;
    target.tvwDeviceMode = null;
    target.tvwAll = null;
    target.cvwCountdown = null;
    target.btnCapture = null;
    target.btnDecAll = null;
    target.btnIncAll = null;
    target.btnDeviceMode = null;
    target.btnReset = null;
    target.btnActive = null;
    target.btnAllActive = null;
    target.btnMultiDevice = null;
    target.layStrengthL = null;
    target.layStrengthR = null;
    target.bdyFront = null;
    target.bdyBack = null;
    target.svwUnit1 = null;
    target.svwUnit2 = null;
    target.svwUnit3 = null;
    target.svwUnit4 = null;
    target.svwUnit5 = null;
    target.svwUnit6 = null;
    target.svwUnit7 = null;
    target.svwUnit8 = null;
    target.svwUnit9 = null;
    target.svwUnit10 = null;
    target.dvwDevice1 = null;
    target.dvwDevice2 = null;
    target.dvwDevice3 = null;
    target.dvwDevice4 = null;
    target.dvwDevice5 = null;
    target.dvwDevice6 = null;
    target.dvwDevice7 = null;
    target.dvwDevice8 = null;
    target.dvwDevice9 = null;
    target.dvwDevice10 = null;

    // Cleared after the fields, so the state check above catches the next call.
    this.target = null;
  }
}

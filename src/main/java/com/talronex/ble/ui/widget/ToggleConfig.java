/*
 * Declares a toggle contract whose setters return the implementing type T for chaining, together
 * with the checked state and a device number.
 */
package com.talronex.ble.ui.widget;

public interface ToggleConfig<T extends ToggleConfig> {

    T setChecked(boolean checked);

    boolean isChecked();

    T setOffText(int resId);

    T setOffSelected(boolean selected);

    T setOnText(int resId);

    T setOnSelected(boolean selected);

    T setMode(int mode);

    int getDeviceNumber();
}

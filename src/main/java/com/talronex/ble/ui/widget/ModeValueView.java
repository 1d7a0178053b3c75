/*
 * A labeled integer stepper. The constructor inflates the layout, picks a background from the
 * AppFlavor checks, binds the four child views and wires both repeat buttons to onClick. Button
 * clicks go through increment or decrement, which move the value by step within [minValue,
 * maxValue] and hand it to applyValue. applyValue redraws the number followed by the unit and
 * tells the listener. setValue uses the same path without notifying, and setMinValue and
 * setMaxValue clamp the current value silently. All display text is formatted with Locale.ENGLISH,
 * so the digits do not depend on the device locale.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppFlavor;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

import java.util.Locale;

public class ModeValueView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.tvwLabel)
    TextView tvwLabel;
    @BindView(R.id.tvwValue)
    TextView tvwValue;
    @BindView(R.id.btnInc)
    RepeatClickImageButton btnInc;
    @BindView(R.id.btnDec)
    RepeatClickImageButton btnDec;

    private ValueChangeListener listener;
    private int minValue = 0;
    private int maxValue = 256;
    /**
     * Integer.MIN_VALUE means no value has been set yet, and setUnit checks for it before drawing.
     * Until setValue is called, stepping does nothing: the candidate, or its wrapped result in
     * decrement, fails applyValue's range check. A setMinValue call with a new minimum lifts the
     * value to that minimum.
     */
    private int value = Integer.MIN_VALUE;
    private int step = 1;
    private String unit = "";

    public ModeValueView(Context context) {
        this(context, null);
    }

    public ModeValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_mode_value_view, this, true);

        if (AppFlavor.isAlternateBrand()) {
            this.setBackgroundResource(R.drawable.mode_value_selector3);
        } else if (AppFlavor.isSecondaryBrand()) {
            this.setBackgroundResource(R.drawable.mode_value_selector2);
        } else {
            this.setBackgroundResource(R.drawable.mode_value_selector);
        }
        // Binding has to follow the inflate so the ids exist, and the listener wiring below needs
        // the fields it fills in.
        ButterKnife.bind(this);

        this.btnInc.setOnClickListener(this);
        this.btnDec.setOnClickListener(this);
        // Both buttons start auto-repeat with 40, the same kind of argument setRepeatRate passes
        // later. RepeatClickImageButton decides what the number means.
        this.btnInc.startRepeat(40);
        this.btnDec.startRepeat(40);
    }

    /**
     * Out-of-range and unchanged values are dropped, so the listener only hears real changes. For
     * example, with range 0..256 and value 10, both applyValue(10, true) and applyValue(300, true)
     * leave everything as it was.
     */
    private void applyValue(int value, boolean notify) {
        if ((value < minValue) || (value > maxValue)) {
            return;
        }

        if (this.value == value) {
            return;
        }

        this.value = value;
        tvwValue.setText(String.format(Locale.ENGLISH, "%d%s", this.value, unit));

        if (notify) {
            notifyValueChanged(this.value);
        }
    }

    private void notifyValueChanged(int newValue) {
        if (listener != null) {
            listener.onValueChanged(this, newValue);
        }
    }

    /**
     * The step is checked before applying, so a step that would cross the bound is ignored rather
     * than clamped. For example, value 3, step 5 and min 0 stays at 3.
     */
    public void decrement() {
        if ((value - step) >= minValue) {
            applyValue(value - step, true);
        }
    }

    public void increment() {
        if ((value + step) <= maxValue) {
            applyValue(value + step, true);
        }
    }

    public ModeValueView setLabel(String label) {
        tvwLabel.setText(label);
        return this;
    }

    public ModeValueView setLabelResource(int resID) {
        tvwLabel.setText(resID);
        return this;
    }

    /**
     * If the current value is above the new maximum, it is pulled down and redrawn without
     * notifying the listener. For example, value 200 followed by setMaxValue(100) shows 100.
     */
    public ModeValueView setMaxValue(int maxValue) {
        if (this.maxValue != maxValue) {
            this.maxValue = maxValue;
            if (value > this.maxValue) {
                value = this.maxValue;
                tvwValue.setText(String.format(Locale.ENGLISH, "%d%s", value, unit));
            }
        }
        return this;
    }

    public ModeValueView setMinValue(int minValue) {
        if (this.minValue != minValue) {
            this.minValue = minValue;
            if (value < this.minValue) {
                value = this.minValue;
                tvwValue.setText(String.format(Locale.ENGLISH, "%d%s", value, unit));
            }
        }
        return this;
    }

    public ModeValueView setRepeatRate(int rate) {
        if (rate > 0) {
            btnInc.startRepeat(rate);
            btnDec.startRepeat(rate);
        }
        return this;
    }

    /**
     * Only increment and decrement use step. setValue accepts any in-range number.
     */
    public ModeValueView setStep(int step) {
        this.step = step;
        return this;
    }

    public ModeValueView setValue(int value) {
        applyValue(value, false);
        return this;
    }

    /**
     * The text is redrawn only once a value exists, so setting the unit first never shows the
     * marker value.
     */
    public ModeValueView setUnit(String unit) {
        this.unit = unit;
        if (value != Integer.MIN_VALUE) {
            tvwValue.setText(String.format(Locale.ENGLISH, "%d%s", value, this.unit));
        }
        return this;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInc:
                increment();
                break;
            case R.id.btnDec:
                decrement();
                break;
            default:
                break;
        }
    }

    /**
     * Disabling a parent view does not disable its children, so both buttons are switched along
     * with it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnDec.setEnabled(enabled);
        btnInc.setEnabled(enabled);
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Fires only for changes made by increment or decrement, never for setValue or clamping by the
     * bound setters.
     */
    public interface ValueChangeListener {
        void onValueChanged(ModeValueView obj, int newValue);
    }
}

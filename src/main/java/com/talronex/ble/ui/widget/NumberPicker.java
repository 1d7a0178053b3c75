/*
 * An integer stepper with a veto. The buttons move the value by one within [minValue, maxValue].
 * For user-driven changes, applyValue first asks the listener's confirmValueChange and only then
 * commits the value and reports it through onValueChanged. setValue and the bound setters change
 * the value without asking or notifying. The value starts at 0 and the constructor shows it
 * immediately.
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

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

public class NumberPicker extends RelativeLayout implements View.OnClickListener {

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
     * Starts at 0, inside the default range, so stepping works without a prior setValue.
     */
    private int value = 0;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_number_picker, this, true);
        ButterKnife.bind(this);

        this.btnInc.setOnClickListener(this);
        this.btnDec.setOnClickListener(this);
        this.btnInc.startRepeat(40);
        this.btnDec.startRepeat(40);

        this.tvwValue.setSelected(true);
        this.tvwValue.setText(String.valueOf(value));
    }

    /**
     * Confirmation is asked after the range and equality checks, and only when notify is true. A
     * false answer leaves both value and text unchanged. For example, at value 5, increment asks
     * confirmValueChange(6), and on false it stays 5 with no onValueChanged.
     */
    private void applyValue(int value, boolean notify) {
        if ((value < minValue) || (value > maxValue)) {
            return;
        }

        if (this.value == value) {
            return;
        }

        if (notify) {
            if (!confirmValue(value)) {
                return;
            }
        }

        this.value = value;
        tvwValue.setText(String.valueOf(this.value));

        if (notify) {
            notifyValueChanged(this.value);
        }
    }

    /**
     * With no listener, every change is accepted.
     */
    private boolean confirmValue(int newValue) {
        if (listener != null) {
            return listener.confirmValueChange(this, newValue);
        }
        return true;
    }

    private void notifyValueChanged(int newValue) {
        if (listener != null) {
            listener.onValueChanged(this, newValue);
        }
    }

    /**
     * Steps by exactly one and compares the value to the bound before building the candidate.
     */
    public void decrement() {
        if (value > minValue) {
            applyValue(value - 1, true);
        }
    }

    public void increment() {
        if (value < maxValue) {
            applyValue(value + 1, true);
        }
    }

    /**
     * If the value is outside the new bound, it is clamped and redrawn without confirmation or
     * notification. For example, value 200 followed by setMaxValue(100) shows 100.
     */
    public NumberPicker setMaxValue(int maxValue) {
        if (this.maxValue != maxValue) {
            this.maxValue = maxValue;
            if (value > this.maxValue) {
                value = this.maxValue;
                tvwValue.setText(String.valueOf(value));
            }
        }
        return this;
    }

    public NumberPicker setMinValue(int minValue) {
        if (this.minValue != minValue) {
            this.minValue = minValue;
            if (value < this.minValue) {
                value = this.minValue;
                tvwValue.setText(String.valueOf(value));
            }
        }
        return this;
    }

    public NumberPicker setRepeatRate(int rate) {
        if (rate > 0) {
            btnInc.startRepeat(rate);
            btnDec.startRepeat(rate);
        }
        return this;
    }

    /**
     * Bypasses confirmValueChange, so code can set values the listener would have refused.
     */
    public NumberPicker setValue(int value) {
        applyValue(value, false);
        return this;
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

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public interface ValueChangeListener {
        boolean confirmValueChange(NumberPicker obj, int newValue);

        void onValueChanged(NumberPicker obj, int newValue);
    }
}

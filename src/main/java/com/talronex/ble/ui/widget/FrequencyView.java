/*
 * A ModeValueView that picks a step size before each change.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FrequencyView extends ModeValueView {

    public FrequencyView(Context context) {
        super(context);
    }

    public FrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequencyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void decrement() {
        // Above 10 a decrement uses step 5, otherwise step 1. For example, 15 uses 5 and 10 uses
        // 1.
        if (getValue() > 10) {
            setStep(5);
        } else setStep(1);
        super.decrement();
    }

    @Override
    public void increment() {
        // Step 5 applies only at 10 or more with a minimum of 1. For example, 10 with minimum 1
        // uses 5, while any value with another minimum uses 1.
        if (getValue() < 10 || getMinValue() != 1) {
            setStep(1);
        } else {
            setStep(5);
        }
        super.increment();
    }
}

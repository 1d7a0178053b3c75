/*
 * A Button that can fire its click handler again and again while held down. It hands that work to
 * a RepeatClickControl, which it creates on the first startRepeat call. Until then the button has
 * no repeat-on-long-press behaviour.
 */
package com.talronex.ble.ui.repeat;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RepeatClickButton extends AppCompatButton {
    private RepeatClickControl control;

    public RepeatClickButton(Context context) {
        this(context, null);
    }

    public RepeatClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The control is built only once, because its constructor replaces the view's long-click
     * listener.
     */
    private RepeatClickControl getRepeatClickControl() {
        if (control == null) {
            control = new RepeatClickControl(this);
        }
        return control;
    }

    public void startRepeat(int period) {
        getRepeatClickControl().start(period);
    }

    /**
     * Does nothing unless startRepeat has already created the control, so call startRepeat before
     * setting a listener.
     */
    public void setRepeatClickListener(RepeatClickControl.RepeatClickListener listener) {
        if (control != null) {
            control.setListener(listener);
        }
    }

    public void stopRepeat() {
        // Before any startRepeat call there is nothing to stop.
        if (control != null) {
            control.stop();
        }
    }
}

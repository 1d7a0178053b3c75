/*
 * An ImageButton that repeats its click while held, with the same lazy RepeatClickControl wiring
 * as the plain repeat button. startRepeat creates the control and takes over the view's long-click
 * listener. The listener and stop calls have no effect before that.
 */
package com.talronex.ble.ui.repeat;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class RepeatClickImageButton extends AppCompatImageButton {
    private RepeatClickControl control;

    public RepeatClickImageButton(Context context) {
        this(context, null);
    }

    public RepeatClickImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatClickImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A control is created once and then reused, since each new one would reinstall the long-click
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

    public void setRepeatClickListener(RepeatClickControl.RepeatClickListener listener) {
        // Silently ignored before startRepeat, because the control does not exist yet.
        if (control != null) {
            control.setListener(listener);
        }
    }

    public void stopRepeat() {
        if (control != null) {
            control.stop();
        }
    }
}

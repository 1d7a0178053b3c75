/*
 * A strength control with an on/off selection. The select button toggles whether the view is
 * active, and that state is held as the strength text's selected flag. While active, the increment
 * and decrement buttons change the strength by one within [0, maxStrength], updating both the
 * number and the progress bar. The listener hears every value change, every increment or decrement
 * press and every selection toggle. setStrength and setActive change state silently. The maximum
 * also sets the buttons' repeat period through LevelMapper.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.LevelMapper;
import app.config.Limits;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;

public class StrengthView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.tvwValue)
    TextView tvwStrength;
    @BindView(R.id.btnInc)
    RepeatClickImageButton btnInc;
    @BindView(R.id.btnDec)
    RepeatClickImageButton btnDec;
    @BindView(R.id.btnSelect)
    ImageButton btnSelect;
    @BindView(R.id.tvwUnitName)
    TextView tvwUnitName;
    @BindView(R.id.pbrStrength)
    ProgressBar pbrStrength;

    private StrengthListener listener;
    /**
     * Only stored and returned, never read here. Integer.MIN_VALUE remains until setIndex is
     * called.
     */
    private int index = Integer.MIN_VALUE;
    /**
     * Starts at Limits.MAX_LEVEL, which is also the ceiling that setMaxStrength enforces.
     */
    private int maxStrength = Limits.MAX_LEVEL;
    private int strength = 0;

    public StrengthView(Context context) {
        this(context, null);
    }

    public StrengthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrengthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_strength_view, this, true);
        ButterKnife.bind(this);

        this.btnInc.setOnClickListener(this);
        this.btnDec.setOnClickListener(this);
        this.btnInc.startRepeat(80);
        this.btnDec.startRepeat(80);
        this.btnSelect.setOnClickListener(this);

        // The selected flag is the active state read by isActive, so the view starts active and
        // the buttons work right away.
        this.tvwStrength.setSelected(true);
        // The bar's range matches maxStrength, so progress equals strength one for one.
        this.pbrStrength.setMax(maxStrength);
        this.pbrStrength.setProgress(0);
        // Raises the progress bar above its siblings in this layout's drawing order.
        this.pbrStrength.bringToFront();
    }

    /**
     * Returns early when the state is unchanged, so onSelectChanged fires only on a real toggle.
     */
    private void applySelected(boolean isSelected, boolean notify) {
        if (isActive() == isSelected) {
            return;
        }

        tvwStrength.setSelected(isSelected);
        if (notify) {
            notifySelectChanged();
        }
    }

    /**
     * Out-of-range or unchanged values are ignored. For example, with maxStrength 20,
     * setStrength(25) keeps the previous strength and draws nothing.
     */
    private void applyStrength(int strength, boolean notify) {
        if ((strength < 0) || (strength > maxStrength)) {
            return;
        }

        if (this.strength == strength) {
            return;
        }

        this.strength = strength;
        tvwStrength.setText(String.valueOf(this.strength));
        pbrStrength.setProgress(this.strength);

        if (notify) {
            notifyValueChanged(this.strength);
        }
    }

    private void notifyDecrement() {
        if (listener != null) {
            listener.onDecrement(this);
        }
    }

    private void notifyIncrement() {
        if (listener != null) {
            listener.onIncrement(this);
        }
    }

    private void notifySelectChanged() {
        if (listener != null) {
            listener.onSelectChanged(this);
        }
    }

    private void notifyValueChanged(int newStrength) {
        if (listener != null) {
            listener.onValueChanged(this, newStrength);
        }
    }

    public StrengthView setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Values above Limits.MAX_LEVEL are ignored entirely. Otherwise the bar's maximum is updated
     * and LevelMapper.mapLevel turns the new maximum into the repeat period passed to both
     * buttons.
     */
    public StrengthView setMaxStrength(int maxStrength) {
        if (maxStrength <= Limits.MAX_LEVEL) {
            this.maxStrength = maxStrength;
            pbrStrength.setMax(this.maxStrength);

            int period = LevelMapper.mapLevel(maxStrength);
            btnInc.startRepeat(period);
            btnDec.startRepeat(period);
        }
        return this;
    }

    public StrengthView setStrength(int strength) {
        applyStrength(strength, false);
        return this;
    }

    public boolean isActive() {
        return tvwStrength.isSelected();
    }

    /**
     * Notifies only if the strength was not already 0, because applyStrength skips unchanged
     * values.
     */
    public void reset() {
        applyStrength(0, true);
    }

    public int getIndex() {
        return index;
    }

    public int getStrength() {
        return strength;
    }

    public String getUnitName() {
        return tvwUnitName.getText().toString();
    }

    /**
     * Does nothing while inactive, so strength changes only on a selected view.
     */
    public void increment() {
        if (isActive() && (strength < maxStrength)) {
            applyStrength(strength + 1, true);
        }
    }

    public void decrement() {
        if (isActive() && (strength > 0)) {
            applyStrength(strength - 1, true);
        }
    }

    /**
     * notifyIncrement and notifyDecrement fire after the step attempt even when nothing changed,
     * for example when inactive or at a bound. A press that does change the value gives
     * onValueChanged first, then onIncrement or onDecrement.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInc:
                increment();
                notifyIncrement();
                break;
            case R.id.btnDec:
                decrement();
                notifyDecrement();
                break;
            case R.id.btnSelect:
                applySelected(!isActive(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the selection without calling onSelectChanged.
     */
    public void setActive(boolean isSelected) {
        applySelected(isSelected, false);
    }

    public void setStrengthListener(StrengthListener listener) {
        this.listener = listener;
    }

    public StrengthView setUnitName(String unitName) {
        tvwUnitName.setText(unitName);
        return this;
    }

    /**
     * Flips the arrangement: the number moves to the start edge, and the unit name moves to the
     * end, after the number, with end gravity. The rules are edited in place on the existing
     * layout params.
     */
    public void setUnitNameAlignRight() {
        RelativeLayout.LayoutParams layoutParamsValue = (RelativeLayout.LayoutParams) tvwStrength.getLayoutParams();
        layoutParamsValue.removeRule(ALIGN_PARENT_END);
        layoutParamsValue.addRule(ALIGN_PARENT_START);

        RelativeLayout.LayoutParams layoutParamsName = (RelativeLayout.LayoutParams) tvwUnitName.getLayoutParams();
        layoutParamsName.removeRule(ALIGN_PARENT_START);
        layoutParamsName.removeRule(START_OF);
        layoutParamsName.addRule(ALIGN_PARENT_END);
        layoutParamsName.addRule(END_OF, tvwStrength.getId());

        tvwUnitName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public interface StrengthListener {
        void onDecrement(StrengthView view);

        void onIncrement(StrengthView view);

        void onSelectChanged(StrengthView view);

        void onValueChanged(StrengthView view, int strength);
    }
}

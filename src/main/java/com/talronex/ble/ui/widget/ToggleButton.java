/*
 * Inflates a composite toggle widget that has an on/off button pair, a single check button and a
 * text label, and shows only the presentation picked by setMode. The checked state is kept only as
 * the selected flag of the on button and is copied onto the other views, so whichever view is
 * visible shows the same state. A click on any child is passed to this view's own click handling.
 * The setters return this so calls can be chained.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;

public class ToggleButton extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.layButtons)
    LinearLayout layButtons;
    @BindView(R.id.btnOn)
    Button btnOn;
    @BindView(R.id.btnOff)
    Button btnOff;
    @BindView(R.id.tvwCheck)
    TextView tvwCheck;
    @BindView(R.id.btnCheck)
    Button btnCheck;


    public static final int MODE_BUTTONS = 0;
    public static final int MODE_CHECK = 1;
    public static final int MODE_TEXT = 2;

    public ToggleButton(@NonNull Context context) {
        this(context, null);
    }

    public ToggleButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before binding because ButterKnife.bind uses this
        // view as the source of the required child views.
        LayoutInflater.from(context).inflate(R.layout.widget_toggle_button, this, true);
        ButterKnife.bind(this);
        // Only the check button and label are hidden here; the button row keeps the visibility the
        // layout gives it until setMode is called.
        tvwCheck.setVisibility(GONE);
        btnCheck.setVisibility(GONE);
        btnOn.setOnClickListener(this);
        btnOff.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        tvwCheck.setOnClickListener(this);
    }

    private void updateText() {
        // The label copies the text of the side that is checked. For example, with on text "ON"
        // and the view checked, the label shows "ON".
        if (isChecked()) {
            tvwCheck.setText(btnOn.getText());
        } else {
            tvwCheck.setText(btnOff.getText());
        }
    }

    public boolean isChecked() {
        return btnOn.isSelected();
    }

    public ToggleButton setOffText(int resId) {
        // btnCheck is not given the off text. Only setOnText writes to btnCheck.
        btnOff.setText(resId);
        updateText();
        return this;
    }

    public ToggleButton setOnText(int resId) {
        btnOn.setText(resId);
        btnCheck.setText(resId);
        updateText();
        return this;
    }

    // Any mode other than MODE_CHECK or MODE_TEXT shows the on/off buttons.
    public ToggleButton setMode(int mode) {
        switch (mode) {
            default:
                layButtons.setVisibility(VISIBLE);
                btnCheck.setVisibility(GONE);
                tvwCheck.setVisibility(GONE);
                break;
            case MODE_CHECK:
                layButtons.setVisibility(GONE);
                btnCheck.setVisibility(VISIBLE);
                tvwCheck.setVisibility(GONE);
                break;
            case MODE_TEXT:
                layButtons.setVisibility(GONE);
                btnCheck.setVisibility(GONE);
                tvwCheck.setVisibility(VISIBLE);
                break;
        }
        return this;
    }

    public ToggleButton setTextSize(int unit, float size) {
        btnOn.setTextSize(unit, size);
        btnOff.setTextSize(unit, size);
        btnCheck.setTextSize(unit, size);
        tvwCheck.setTextSize(unit, size);

        return this;
    }

    public ToggleButton setTextSizeRes(int resId) {
        // getDimensionPixelSize already returns pixels, so the size is passed as COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        return this;
    }

    @Override
    public void onClick(View v) {
        // A child click does not change the checked state. It only reaches the listener set on
        // this ToggleButton, which has to call setChecked itself.
        performClick();
    }

    public void setChecked(boolean checked) {
        btnOn.setSelected(checked);
        // The off button takes the inverse flag, so exactly one button of the pair looks selected.
        btnOff.setSelected(!checked);
        btnCheck.setSelected(checked);
        tvwCheck.setSelected(checked);
        updateText();
    }
}

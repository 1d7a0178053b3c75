/*
 * A FrameLayout with a title and a two-digit countdown number. setCountdown switches the title
 * text and number colour between two modes, but only when the mode changes. It rewrites the number
 * on every call. The title starts hidden, and setCountdown changes only its text, never its
 * visibility.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;

import java.util.Locale;

public class CountdownView extends FrameLayout {
    @BindView(R.id.tvwTitle)
    TextView tvwTitle;
    @BindView(R.id.tvwCountdown)
    TextView tvwCountdown;
    /**
     * MIN_VALUE matches no real mode, so the first setCountdown call always applies the styling.
     */
    private int mode = Integer.MIN_VALUE;

    public CountdownView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_countdown_view, this, true);
        ButterKnife.bind(this);
        tvwTitle.setVisibility(GONE);
    }

    // mode 0: pulse, mode 1: rest
    public void setCountdown(int mode, int value) {
        // The mode is stored even when it is neither 0 nor 1. In that case the previous title and
        // colour stay as they are.
        if (this.mode != mode) {
            if ((this.mode = mode) == 0) {
                tvwTitle.setText("\u8109\u51b2");
                tvwCountdown.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .colorPulse));
            } else if (this.mode == 1) {
                tvwTitle.setText("\u4f11\u606f");
                tvwCountdown.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .colorPause));
            }
        }
        // %02d pads to at least two digits: 5 becomes "05", 120 stays "120", and -3 becomes "-3".
        // Locale.ENGLISH keeps the digits ASCII on any device locale.
        tvwCountdown.setText(String.format(Locale.ENGLISH, "%02d", value));
    }
}

/*
 * A FrameLayout that inflates a back-view body figure and shows or hides one marker image per
 * muscle region. It inflates its layout into itself and binds the six images by id. When the
 * boolean resource isCalf is true, it swaps the triceps image and repositions it. Callers then
 * toggle each region independently through the visibility setters.
 */
package com.talronex.ble.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;

public class BodyBackView extends FrameLayout {
    @BindView(R.id.imgTrapezius)
    ImageView imgTrapezius;
    @BindView(R.id.imgTriceps)
    ImageView imgTriceps;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgWaist)
    ImageView imgWaist;
    @BindView(R.id.imgHip)
    ImageView imgHip;
    @BindView(R.id.imgBackThing)
    ImageView imgBackThing;

    public BodyBackView(@NonNull Context context) {
        this(context, null);
    }

    public BodyBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflation must come first, because ButterKnife.bind looks up the images among the
        // children it adds.
        LayoutInflater.from(context).inflate(R.layout.widget_body_back_view, this, true);
        ButterKnife.bind(this);
        // isCalf is a resource, so its value can differ per resource configuration. When it is
        // true, the triceps marker gets a different drawable and its own size and offset.
        if (getResources().getBoolean(R.bool.isCalf)) {
            imgTriceps.setImageResource(R.drawable.mark_triceps_c);
            // The cast assumes the triceps image sits in a FrameLayout. Its params object is
            // edited in place before the view is first laid out.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgTriceps.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.triceps_c_width);
            params.height = getResources().getDimensionPixelSize(R.dimen.triceps_c_height);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.triceps_c_left);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.triceps_c_top);
        }
    }

    public void setTrapeziusVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden marker also takes no space in the layout.
        imgTrapezius.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTricepsVisible(boolean visible) {
        imgTriceps.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackVisible(boolean visible) {
        imgBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWaistVisible(boolean visible) {
        imgWaist.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHipVisible(boolean visible) {
        imgHip.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackThingVisible(boolean visible) {
        imgBackThing.setVisibility(visible ? VISIBLE : GONE);
    }
}

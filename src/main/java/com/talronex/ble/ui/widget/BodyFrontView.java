/*
 * A FrameLayout that inflates a front-view body figure and toggles four marker images, one per
 * region. It inflates its layout into itself and binds the images by id. Each setter then shows or
 * removes one image independently of the others.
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

public class BodyFrontView extends FrameLayout {
    @BindView(R.id.imgFrontThing)
    ImageView imgFrontThing;
    @BindView(R.id.imgBreast)
    ImageView imgBreast;
    @BindView(R.id.imgAbdomen)
    ImageView imgAbdomen;
    @BindView(R.id.imgBiceps)
    ImageView imgBiceps;

    public BodyFrontView(@NonNull Context context) {
        this(context, null);
    }

    public BodyFrontView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyFrontView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_body_front_view, this, true);
        // This must follow the inflation, because the bound ids exist only in the inflated
        // children.
        ButterKnife.bind(this);
    }

    public void setBicepsVisible(boolean visible) {
        // GONE removes the image from layout as well as from view.
        imgBiceps.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBreastVisible(boolean visible) {
        imgBreast.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAbdomenVisible(boolean visible) {
        imgAbdomen.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFrontThingVisible(boolean visible) {
        imgFrontThing.setVisibility(visible ? VISIBLE : GONE);
    }
}

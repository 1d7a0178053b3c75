/*
 * Shows the welcome screen and picks its look from the app flavor: a video for one flavor, a
 * full-screen clickable logo for another, and a clickable background otherwise. Each branch
 * attaches a different listener class, and launchLoginActivity is package-visible so those classes
 * can call it.
 */
package com.talronex.ble.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppFlavor;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.ui.widget.FullVideoView;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.videoView)
    FullVideoView mVideoView;
    @BindView(R.id.layWelcome)
    FrameLayout layWelcome;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_welcome );

        // bind must follow setContentView, because it looks the bound views up in the layout just
        // set; called earlier, the required-view lookups throw.
        ButterKnife.bind(this);

        // Flavors are tested in order, so the first flag that is true decides the look.
        if (AppFlavor.isFbody()) {
            setupVideo();
        }

        else if (AppFlavor.isIbodytec()) {
            // MATCH_PARENT in both directions makes the logo fill its parent, so its click
            // listener covers that whole area.
            ViewGroup.LayoutParams params = imgLogo.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            imgLogo.setLayoutParams(params);
            imgLogo.setOnClickListener(new WelcomeFirstClickListener(this));
        }

        else {
            // Only the pulse flavor gets the image background; every other flavor reaching this
            // branch gets the plain colour.
            if (AppFlavor.isPulse()) {
                layWelcome.setBackgroundResource(R.drawable.login_background);
            } else {
                // default
                layWelcome.setBackgroundResource(R.color.colorBackground);
            }

            layWelcome.setOnClickListener(new WelcomeSecondClickListener(this));
        }
    }

    final void launchLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes the welcome screen, so Back from login does not return to it.
        finish();
    }

    private void setupVideo() {
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(videoPath);

        mVideoView.setOnPreparedListener(new WelcomePlayerListener(this));
        mVideoView.setOnTouchListener(new WelcomeTouchListener(this));
        // Prepared, touch and error events each go to their own listener, all holding this
        // activity.
        mVideoView.setOnErrorListener(new VideoErrorListener(this));
    }
}

/*
 * Hosts the screen shown after login. onCreate binds the views, and initService validates the
 * stored battery levels through ServicePrefs and starts the shared FitnessService. setupPager then
 * fills a one-page ViewPager with a MainFragment. onDestroy calls stop to pair with that start,
 * and the back key is swallowed, so btnReturn is the way out.
 */
package com.talronex.ble.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import app.config.ServicePrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.FitnessService;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 * <p>
 * The activity hosts the {@link MainFragment} in a pager and starts the
 * {@link FitnessService} while it is alive.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private FitnessService bluetoothService;

    @BindView(R.id.pgeMain) ViewPager pgeMain;
    @BindView(R.id.btnReturn) Button btnReturn;

    /**
     * This list backs MainPagerAdapter, and setupPager adds the only page, so getCount is 1.
     */
    private List<MainFragment> fragments = new ArrayList<>();

    /**
     * 设置页面适配器
     */
    private void setupPager() {
        fragments.add(new MainFragment());
        // The list must be filled before setAdapter, because the adapter reads its count from it.
        pgeMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        pgeMain.setCurrentItem(0);
        btnReturn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReturn) {
            // The button opens WelcomeActivity and finishes this screen, which triggers onDestroy
            // and the service stop.
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initService();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        // bluetoothService is set by initService during onCreate, and stop mirrors the start made
        // there.
        bluetoothService.stop(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes it, so back does nothing here. Other keys go to
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void initService() {
        bluetoothService = FitnessService.getInstance();
        ServicePrefs servicePrefs = new ServicePrefs(this);
        // This runs before start, so the battery levels are validated first.
        servicePrefs.validateBatteryLevels();
        bluetoothService.start(this);
    }

}

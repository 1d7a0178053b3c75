/*
 * Hosts a setup screen made of a toolbar, a tab strip and a pager. The integer extra "mode" picks
 * which battery fragment fills the single page. setupTabs fills the fragments and pageTitles lists
 * in matching order, and SetupPagerAdapter serves both lists to the pager. The TabLayout then
 * builds its tabs from the pager.
 */
package com.talronex.ble.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.k16sb.R;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends AppCompatActivity {

    @BindView(R.id.tbrTitle)
    Toolbar tbrTitle;
    @BindView(R.id.tabSetup)
    TabLayout tabSetup;
    @BindView(R.id.pgeSetup)
    ViewPager pgeSetup;

    /**
     * Both lists are read by position in SetupPagerAdapter, so every fragment must have a title at
     * the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        setupTabs();
    }

    /**
     * Returns true for every menu item, but only the home (up) arrow closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    private void setupTabs() {
        this.tbrTitle.setTitle(R.string.setup_title);
        setSupportActionBar(this.tbrTitle);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        // When the extra is missing, mode defaults to 1. Mode 0 selects SetupBatteryFragment, and
        // any other value selects SetupBatteryFragmentUser; both produce one tab with the battery
        // label.
        int mode = getIntent().getIntExtra("mode", 1);
        if (mode == 0) {
            this.tabSetup.addTab(tabSetup.newTab().setText(R.string.setup_tab_battery));
            pageTitles.add(getResources().getString(R.string.setup_tab_battery));
            fragments.add(new SetupBatteryFragment());
        } else {
            this.tabSetup.addTab(tabSetup.newTab().setText(R.string.setup_tab_battery));
            pageTitles.add(getResources().getString(R.string.setup_tab_battery));
            fragments.add(new SetupBatteryFragmentUser());
        }

        this.pgeSetup.setAdapter(new SetupPagerAdapter(getSupportFragmentManager()));
        this.pgeSetup.setCurrentItem(0);
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles. Passing false
        // means the tabs are not rebuilt automatically if the adapter's data changes later.
        this.tabSetup.setupWithViewPager(this.pgeSetup, false);
    }

    /**
     * Serves the fragments already built in setupTabs instead of creating new ones.
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already held by
     * the FragmentManager.
     */
    private class SetupPagerAdapter extends FragmentPagerAdapter {

        private SetupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

}

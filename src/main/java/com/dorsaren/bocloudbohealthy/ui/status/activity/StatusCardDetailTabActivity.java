/*
 * Opens a detail screen for one health metric, chosen by the integer extra scd_type, sets its
 * title, and fills a ViewPager with three fragments under day, week and month tabs. initialize
 * reads the type first, because both the title and getFragments branch on it. initTab then builds
 * the adapter, and the TabLayout takes its tabs from that adapter through setupWithViewPager.
 * Types 6 to 10 each map to one metric; any other value leaves the title null and yields no pages.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.adapter.MyTabFragmentAdapter;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodOxygenDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodOxygenMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodOxygenWeekFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodPressureDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodPressureMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusBloodPressureWeekFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusHeartRateDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusHeartRateMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusHeartRateWeekFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusPressureDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusPressureMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusPressureWeekFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSleepDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSleepMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSleepWeekFragment;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StatusCardDetailTabActivity extends BaseActivity {

    /**
     * These views are assigned by StatusCardDetailTabActivity_ViewBinding, which looks them up by
     * id in the window's decor view.
     */
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    /**
     * Set in initialize from type; it stays null for a type outside 6 to 10.
     */
    String title;

    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * The metric selector, 6 to 10; it defaults to 6 both here and as the extra's fallback, so an
     * intent without scd_type opens blood pressure.
     */
    private int type = 6;


    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_status_blood_pressure;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("scd_type",6);
        // This chain uses the same type values as getFragments; when adding a metric, extend both
        // chains so that the title and the pages match.
        if(type == 6){
            title = getResources().getString(R.string.bohealthy_blood_pressure);
        }else if(type == 8){
            title =  getResources().getString(R.string.bohealthy_heart_rate);
        }else if(type == 7){
            title =  getResources().getString(R.string.bohealthy_blood_oxygen);
        }else if(type == 9){
            title =  getResources().getString(R.string.bohealthy_sleep);
        }else if(type == 10){
            title =  getResources().getString(R.string.bohealthy_pressure);
        }


        // The back icon behaves like the system back button.
        mIvBack.setOnClickListener(v-> onBackPressed());
        mTvTitle.setText(title);

        // This must run after type is set, because getFragments reads it.
        initTab();

    }

    private void initTab(){
        // Tab titles match the three fragments from getFragments by index: day, week, month.
        String[] tabText = {   getResources().getString(R.string.boh_day),   getResources().getString(R.string.boh_week),   getResources().getString(R.string.boh_month)};
        MyTabFragmentAdapter tabFragmentAdapter = new MyTabFragmentAdapter(getSupportFragmentManager());
        List<Fragment> fragments = getFragments();
        tabFragmentAdapter.setTitlesArr(tabText);
        tabFragmentAdapter.setFragments(fragments);
        // Keeps one page on each side alive, so with three pages the middle tab holds all three
        // fragments in memory.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(tabFragmentAdapter);
        // Rebuilds the tabs from the adapter, one tab per page, titled from the adapter.
        tabLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads the three tabs across the width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Returns fresh fragment instances in day, week, month order for the current type, and an
     * empty list for a type outside 6 to 10.
     */
    private List<Fragment> getFragments(){
        List<Fragment> fragmentList = new ArrayList<>();
        if(type == 6){
            fragmentList.add(new StatusBloodPressureDayFragment());
            fragmentList.add(new StatusBloodPressureWeekFragment());
            fragmentList.add(new StatusBloodPressureMonthFragment());
        }else if(type == 8){
            fragmentList.add(new StatusHeartRateDayFragment());
            fragmentList.add(new StatusHeartRateWeekFragment());
            fragmentList.add(new StatusHeartRateMonthFragment());
        }else if(type == 7){
            fragmentList.add(new StatusBloodOxygenDayFragment());
            fragmentList.add(new StatusBloodOxygenWeekFragment());
            fragmentList.add(new StatusBloodOxygenMonthFragment());
        }else if(type == 9){
            fragmentList.add(new StatusSleepDayFragment());
            fragmentList.add(new StatusSleepWeekFragment());
            fragmentList.add(new StatusSleepMonthFragment());
        }else if(type == 10){
            fragmentList.add(new StatusPressureDayFragment());
            fragmentList.add(new StatusPressureWeekFragment());
            fragmentList.add(new StatusPressureMonthFragment());
        }
        return fragmentList;
    }
}

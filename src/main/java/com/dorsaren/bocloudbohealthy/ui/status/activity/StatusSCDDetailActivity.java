/*
 * Opens a tabbed day, week and month detail screen for steps, calories or distance, chosen by the
 * scd_type extra (0, 1 or 2). Unlike the card detail screen, it always creates the same three
 * fragment classes. It passes the type to each of them as an argument under scd_type.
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
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSCDDayFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSCDMonthFragment;
import com.dorsaren.bocloudbohealthy.ui.status.activity.fragment.StatusSCDWeekFragment;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StatusSCDDetailActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    String title;

    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * 0 is steps, 1 is calories and 2 is distance, and a missing extra gives 0; any other value
     * leaves the title null but still builds the three pages.
     */
    private int type = 0;


    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_status_scddetail;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Must be read before initTab, which copies type into the fragments' arguments.
        type = getIntent().getIntExtra("scd_type",0);
        if(type == 0){
            title = getResources().getString(R.string.boh_steps);
        }else if(type == 1){
            title =  getResources().getString(R.string.boh_calories);
        }else if(type == 2){
            title =  getResources().getString(R.string.boh_distance);
        }


        mIvBack.setOnClickListener(v-> onBackPressed());
        mTvTitle.setText(title);

        initTab();

    }

    private void initTab(){
        String[] tabText = {   getResources().getString(R.string.boh_day),   getResources().getString(R.string.boh_week),   getResources().getString(R.string.boh_month)};
        MyTabFragmentAdapter tabFragmentAdapter = new MyTabFragmentAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // One Bundle instance is shared by all three fragments, so each receives the type under
        // the same scd_type key the activity read it from.
        Bundle bundle = new Bundle();
        bundle.putInt("scd_type",type);
        StatusSCDDayFragment statusSCDDayFragment = new StatusSCDDayFragment();
        StatusSCDWeekFragment statusSCDWeekFragment = new StatusSCDWeekFragment();
        StatusSCDMonthFragment statusSCDMonthFragment = new StatusSCDMonthFragment();
        // Arguments are set before the fragments reach the adapter, since Fragment.setArguments is
        // not allowed once a fragment is added and its state saved.
        statusSCDDayFragment.setArguments(bundle);
        statusSCDWeekFragment.setArguments(bundle);
        statusSCDMonthFragment.setArguments(bundle);
        fragments.add(statusSCDDayFragment);
        fragments.add(statusSCDWeekFragment);
        fragments.add(statusSCDMonthFragment);
        // Titles match the fragments by index: day, week, month.
        tabFragmentAdapter.setTitlesArr(tabText);
        tabFragmentAdapter.setFragments(fragments);
        // With three pages and a limit of one, selecting the middle tab keeps all three fragments
        // alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(tabFragmentAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

}

/*
 * Fills a horizontal row with one equal-width TextView per adapter page, titled by getPageTitle.
 * It registers itself as the pager's page listener, so onPageSelected recolours the tabs when the
 * page changes. A tab click calls setCurrentItem, which leads back to onPageSelected. The tabs
 * reflect the adapter as it is when setViewPager runs.
 */
package com.miveren.qixin.ui.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of tabs, one per page title of a ViewPager; tapping a tab shows its page, the current tab is marked. */
public class TabPageIndicator2 extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public TabPageIndicator2(Context context) {
        this(context, null);
    }

    public TabPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another registration, and a pager passed earlier keeps this listener too.
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter the count is 0 and the row is left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            // page is fixed for each tab, while the pager comes from the field, i.e. the one
            // passed last.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The page already showing sends no change event, so its tab is marked here.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // setSelected lets a background selector follow the current tab. A position beyond the
            // tab count leaves every tab unselected and grey.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.rgb(0xC6, 0x28, 0x28) : Color.DKGRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

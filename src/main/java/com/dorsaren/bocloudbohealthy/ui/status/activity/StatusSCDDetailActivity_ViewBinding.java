/*
 * Binds the steps, calories and distance detail activity's back icon, title, pager and tab layout
 * by id, and nulls them in unbind(). findRequiredViewAsType fails with a message naming the field
 * if a view is missing or has another type.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.google.android.material.tabs.TabLayout;

public class StatusSCDDetailActivity_ViewBinding implements Unbinder {
  private StatusSCDDetailActivity target;

  public StatusSCDDetailActivity_ViewBinding(StatusSCDDetailActivity target) {
    // The decor view holds the whole window, so this constructor works only after the layout has
    // been set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  public StatusSCDDetailActivity_ViewBinding(StatusSCDDetailActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    StatusSCDDetailActivity target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}

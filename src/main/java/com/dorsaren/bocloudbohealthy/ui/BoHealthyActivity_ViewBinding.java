/*
 * Connects the activity's four view fields to the views with matching ids, looked up in the given
 * source view or, by default, the window's decor view. Each lookup requires the view to exist with
 * the stated type, and the quoted field name identifies it in the error otherwise. unbind nulls
 * those fields and clears the target, so a second call throws.
 */
package com.dorsaren.bocloudbohealthy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BoHealthyActivity_ViewBinding implements Unbinder {
  private BoHealthyActivity target;

  @UiThread
  public BoHealthyActivity_ViewBinding(BoHealthyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoHealthyActivity_ViewBinding(BoHealthyActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoHealthyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.mBottomNavigationView = null;
  }
}

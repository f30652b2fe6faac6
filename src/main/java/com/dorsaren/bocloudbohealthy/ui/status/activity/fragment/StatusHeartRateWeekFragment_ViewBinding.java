/*
 * Copies views from the given root into the heart-rate week fragment's fields, looking each one up
 * by id and checking its class. findRequiredViewAsType throws if a view is absent or of another
 * type. unbind nulls the same fields and the stored target, so a second call throws
 * IllegalStateException instead of running again. The constructor must run before the fragment
 * touches any of these fields.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusHeartRateWeekFragment_ViewBinding implements Unbinder {
  private StatusHeartRateWeekFragment target;

  public StatusHeartRateWeekFragment_ViewBinding(StatusHeartRateWeekFragment target, View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    // The oneValue view is stored as mAvgHR, matching the fragment's binding annotation on that
    // field.
    target.mAvgHR = Utils.findRequiredViewAsType(source, R.id.oneValue, "field 'mAvgHR'", TextView.class);
    target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusHeartRateWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeforeTime = null;
    target.mNowTime = null;
    target.mNextTime = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mBarChart = null;
    target.mAvgHR = null;
    target.mMoniResult = null;
  }
}

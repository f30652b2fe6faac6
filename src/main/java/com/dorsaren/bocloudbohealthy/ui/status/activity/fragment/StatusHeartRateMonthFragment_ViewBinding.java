/*
 * Wires the fragment's annotated view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind sets every field back to null, so the fragment holds no views after its layout is gone.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusHeartRateMonthFragment_ViewBinding implements Unbinder {
  private StatusHeartRateMonthFragment target;

  /**
   * The description strings name the field in the error raised when a required view is missing or
   * has the wrong type.
   */
  public StatusHeartRateMonthFragment_ViewBinding(StatusHeartRateMonthFragment target,
      View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mAvgHR = Utils.findRequiredViewAsType(source, R.id.oneValue, "field 'mAvgHR'", TextView.class);
    target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusHeartRateMonthFragment target = this.target;
    // Because target is cleared below, a second unbind fails here instead of nulling the fields
    // twice.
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

/*
 * Connects the week blood-oxygen fragment's eight annotated fields to views looked up by id under
 * a root view, and nulls them again on unbind, which may run only once.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.LineChart;

public class StatusBloodOxygenWeekFragment_ViewBinding implements Unbinder {
  private StatusBloodOxygenWeekFragment target;

  /**
   * Any absent id or wrong view class throws right away, with the field named in the message, so
   * the fragment never sees a partly bound set of views.
   */
  public StatusBloodOxygenWeekFragment_ViewBinding(StatusBloodOxygenWeekFragment target,
      View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    // The average and result texts are bound to the ids oneValue and twoValue.
    target.mAvgBO = Utils.findRequiredViewAsType(source, R.id.oneValue, "field 'mAvgBO'", TextView.class);
    target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target first makes a repeated unbind throw rather than run twice.
    StatusBloodOxygenWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeforeTime = null;
    target.mNowTime = null;
    target.mNextTime = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mLineChart = null;
    target.mAvgBO = null;
    target.mMoniResult = null;
  }
}

/*
 * Binds nine views from the given root into StatusPressureDayFragment's fields: two navigation
 * buttons, the date, detail and value texts, a bar chart, an average text, a result text and a
 * SegmentedBarView. Each lookup checks the view's id and class through findRequiredViewAsType,
 * which throws on a missing or mistyped view. unbind nulls every field and the stored target, and
 * a second call throws IllegalStateException.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.SegmentedBarView;
import com.github.mikephil.charting.charts.BarChart;

public class StatusPressureDayFragment_ViewBinding implements Unbinder {
  private StatusPressureDayFragment target;

  public StatusPressureDayFragment_ViewBinding(StatusPressureDayFragment target, View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mAveValue = Utils.findRequiredViewAsType(source, R.id.aveValue, "field 'mAveValue'", TextView.class);
    // The result text comes from the twoValue id, the same id the week heart-rate binding uses for
    // its result field.
    target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
    target.mSbv = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'mSbv'", SegmentedBarView.class);
  }

  @Override
  public void unbind() {
    StatusPressureDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which is what makes a repeat call fail
    // the check above.
    this.target = null;

    target.mBeforeTime = null;
    target.mNextTime = null;
    target.mNowTime = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mBarChart = null;
    target.mAveValue = null;
    target.mMoniResult = null;
    target.mSbv = null;
  }
}

/*
 * Connects the fragment's annotated view fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by ID and expected type, and Butterknife's
 * findRequiredViewAsType throws if a view is absent or of another type, naming the field in the
 * message. unbind nulls every field so the fragment no longer holds the views, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.LineChart;

public class StatusHeartRateDayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which marks the bindings as cleared.
   */
  private StatusHeartRateDayFragment target;

  public StatusHeartRateDayFragment_ViewBinding(StatusHeartRateDayFragment target, View source) {
    this.target = target;

    // The string names the field so a failed lookup message points at the right member.
    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.maxHrValue = Utils.findRequiredViewAsType(source, R.id.maxHrValue, "field 'maxHrValue'", TextView.class);
    target.avHrValue = Utils.findRequiredViewAsType(source, R.id.avHrValue, "field 'avHrValue'", TextView.class);
    target.minHrValue = Utils.findRequiredViewAsType(source, R.id.minHrValue, "field 'minHrValue'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusHeartRateDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeforeTime = null;
    target.mNextTime = null;
    target.mNowTime = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mLineChart = null;
    target.maxHrValue = null;
    target.avHrValue = null;
    target.minHrValue = null;
  }
}

/*
 * Binds the day blood-pressure fragment's fields to views found by id under a root view. These are
 * the navigation buttons and date texts, the systolic and diastolic value texts, the high and low
 * labels, a scatter chart, their average texts and a data container. unbind releases all of them
 * and works only once.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.ScatterChart;

public class StatusBloodPressureDayFragment_ViewBinding implements Unbinder {
  private StatusBloodPressureDayFragment target;

  /**
   * Every lookup is required, so a layout without one of these twelve ids, or with a view of
   * another class at that id, throws here with the quoted field name in the message.
   */
  public StatusBloodPressureDayFragment_ViewBinding(StatusBloodPressureDayFragment target,
      View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.sbpValue = Utils.findRequiredViewAsType(source, R.id.sbpValue, "field 'sbpValue'", TextView.class);
    target.dbpValue = Utils.findRequiredViewAsType(source, R.id.dbpValue, "field 'dbpValue'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.mScatterChart = Utils.findRequiredViewAsType(source, R.id.scatterChart, "field 'mScatterChart'", ScatterChart.class);
    target.mSbpAvgValue = Utils.findRequiredViewAsType(source, R.id.sbpAvgValue, "field 'mSbpAvgValue'", TextView.class);
    target.mDbpAvgValue = Utils.findRequiredViewAsType(source, R.id.dbpAvgValue, "field 'mDbpAvgValue'", TextView.class);
    // dataContent is bound as a LinearLayout, so the view at that id must be a LinearLayout or a
    // subclass of it.
    target.dataContent = Utils.findRequiredViewAsType(source, R.id.dataContent, "field 'dataContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the stored target before nulling the fields; a second call finds null and
    // throws IllegalStateException.
    StatusBloodPressureDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so none of them can be used
    // after unbind without a new binding.
    target.mBeforeTime = null;
    target.mNowTime = null;
    target.mNextTime = null;
    target.mNowTimeDetails = null;
    target.sbpValue = null;
    target.dbpValue = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.mScatterChart = null;
    target.mSbpAvgValue = null;
    target.mDbpAvgValue = null;
    target.dataContent = null;
  }
}

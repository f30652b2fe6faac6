/*
 * Connects the fragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each widget by id and assigns it to the matching field; `unbind` nulls
 * every field so the views can be released.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusBloodPressureWeekFragment_ViewBinding implements Unbinder {
  private StatusBloodPressureWeekFragment target;

  public StatusBloodPressureWeekFragment_ViewBinding(StatusBloodPressureWeekFragment target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or construction fails with a message naming
    // the field.
    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusBloodPressureWeekFragment target = this.target;
    // A second `unbind` call throws, because the target has already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binder drops its own reference first, then clears the fragment's fields.
    this.target = null;

    target.mBeforeTime = null;
    target.mNowTime = null;
    target.mNextTime = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mBarChart = null;
    target.mMoniResult = null;
  }
}

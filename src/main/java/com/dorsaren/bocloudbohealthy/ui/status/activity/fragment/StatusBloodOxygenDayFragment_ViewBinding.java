/*
 * Binds and unbinds the views of `StatusBloodOxygenDayFragment`. The constructor looks up each
 * view id inside `source`, checks its type and stores it straight into the fragment's fields.
 * `unbind` drops the fragment reference and sets every one of those fields back to null.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.LineChart;

public class StatusBloodOxygenDayFragment_ViewBinding implements Unbinder {
  private StatusBloodOxygenDayFragment target;

  /**
   * ButterKnife's `findRequiredViewAsType` throws if an id is missing from `source` or the view
   * has the wrong class, so a layout change that drops one of these ids fails here.
   */
  public StatusBloodOxygenDayFragment_ViewBinding(StatusBloodOxygenDayFragment target, View source) {
    this.target = target;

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
    StatusBloodOxygenDayFragment target = this.target;
    // A second `unbind` call throws, because `target` was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before the fields are cleared; the local copy is used for the writes.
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

/*
 * Binds the fourteen views of the sleep day layout into StatusSleepDayFragment's fields and
 * releases them. The constructor fills the arrow buttons, date label, bar chart, start and end
 * labels and the hour and minute labels for total, deep, light and awake sleep. unbind nulls the
 * same fields. The fragment may use these fields only between construction and unbind, and unbind
 * may run only once.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusSleepDayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; null means unbind has already run.
   */
  private StatusSleepDayFragment target;

  /**
   * Each call finds the view by resource id under source and casts it to the named class. If a
   * view is missing or has another type, ButterKnife throws an error that names the quoted field.
   */
  public StatusSleepDayFragment_ViewBinding(StatusSleepDayFragment target, View source) {
    this.target = target;

    target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
    target.mSleepHour = Utils.findRequiredViewAsType(source, R.id.sleepHour, "field 'mSleepHour'", TextView.class);
    target.mSleepMinute = Utils.findRequiredViewAsType(source, R.id.sleepMinute, "field 'mSleepMinute'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mSleepStartTime = Utils.findRequiredViewAsType(source, R.id.sleepStartTime, "field 'mSleepStartTime'", TextView.class);
    target.mSleepEndTime = Utils.findRequiredViewAsType(source, R.id.sleepEndTime, "field 'mSleepEndTime'", TextView.class);
    target.mDeepSleepHour = Utils.findRequiredViewAsType(source, R.id.deepSleepHour, "field 'mDeepSleepHour'", TextView.class);
    target.mDeepSleepMinute = Utils.findRequiredViewAsType(source, R.id.deepSleepMinute, "field 'mDeepSleepMinute'", TextView.class);
    target.mLightSleepHour = Utils.findRequiredViewAsType(source, R.id.lightSleepHour, "field 'mLightSleepHour'", TextView.class);
    target.mLightSleepMinute = Utils.findRequiredViewAsType(source, R.id.lightSleepMinute, "field 'mLightSleepMinute'", TextView.class);
    target.mAwakeSleepHour = Utils.findRequiredViewAsType(source, R.id.awakeSleepHour, "field 'mAwakeSleepHour'", TextView.class);
    target.mAwakeSleepMinute = Utils.findRequiredViewAsType(source, R.id.awakeSleepMinute, "field 'mAwakeSleepMinute'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusSleepDayFragment target = this.target;
    // Calling unbind twice throws instead of clearing fields a newer binding may own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes the check above fail on any later
    // call.
    this.target = null;

    // Nulling every bound view lets the destroyed view tree, including the chart, be garbage
    // collected while the fragment object lives on.
    target.mBeforeTime = null;
    target.mNextTime = null;
    target.mNowTime = null;
    target.mSleepHour = null;
    target.mSleepMinute = null;
    target.mBarChart = null;
    target.mSleepStartTime = null;
    target.mSleepEndTime = null;
    target.mDeepSleepHour = null;
    target.mDeepSleepMinute = null;
    target.mLightSleepHour = null;
    target.mLightSleepMinute = null;
    target.mAwakeSleepHour = null;
    target.mAwakeSleepMinute = null;
  }
}

/*
 * Connects the fragment's view fields to the views of its layout by resource id, and clears them
 * again on unbind so the fragment no longer refers to those views.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusSleepMonthFragment_ViewBinding implements Unbinder {
    private StatusSleepMonthFragment target;

    public StatusSleepMonthFragment_ViewBinding(StatusSleepMonthFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of another type, naming the field in the
        // message. mMoniResult is bound to the view with id twoValue.
        target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
        target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
        target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
        target.mSleepHour = Utils.findRequiredViewAsType(source, R.id.sleepHour, "field 'mSleepHour'", TextView.class);
        target.mSleepMinute = Utils.findRequiredViewAsType(source, R.id.sleepMinute, "field 'mSleepMinute'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
        target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
        target.mAveSleepHour = Utils.findRequiredViewAsType(source, R.id.aveSleepHour, "field 'mAveSleepHour'", TextView.class);
        target.mAveSleepMinute = Utils.findRequiredViewAsType(source, R.id.aveSleepMinute, "field 'mAveSleepMinute'", TextView.class);
    }

    @Override
    public void unbind() {
        StatusSleepMonthFragment target = this.target;
        // A second unbind call fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means later use of a view after unbinding fails at once instead of
        // touching a discarded layout.
        target.mBeforeTime = null;
        target.mNextTime = null;
        target.mNowTime = null;
        target.mNowTimeDetails = null;
        target.mSleepHour = null;
        target.mSleepMinute = null;
        target.mBarChart = null;
        target.mMoniResult = null;
        target.mAveSleepHour = null;
        target.mAveSleepMinute = null;
    }
}

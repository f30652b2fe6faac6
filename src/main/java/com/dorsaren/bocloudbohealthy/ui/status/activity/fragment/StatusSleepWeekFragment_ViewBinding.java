/*
 * Fills the fragment's view fields from its inflated layout and clears them again on unbind. Each
 * findRequiredViewAsType call fails at bind time if its view is missing or has another type. The
 * result label mMoniResult is bound to the view with id twoValue.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusSleepWeekFragment_ViewBinding implements Unbinder {
    private StatusSleepWeekFragment target;

    public StatusSleepWeekFragment_ViewBinding(StatusSleepWeekFragment target, View source) {
        // Kept so unbind knows which fragment to clear; unbind sets it to null.
        this.target = target;

        target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
        target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
        target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
        target.mSleepHour = Utils.findRequiredViewAsType(source, R.id.sleepHour, "field 'mSleepHour'", TextView.class);
        target.mSleepMinute = Utils.findRequiredViewAsType(source, R.id.sleepMinute, "field 'mSleepMinute'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
        target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
    }

    @Override
    public void unbind() {
        StatusSleepWeekFragment target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting each field to null stops the fragment from holding views after unbinding.
        target.mBeforeTime = null;
        target.mNextTime = null;
        target.mNowTime = null;
        target.mNowTimeDetails = null;
        target.mSleepHour = null;
        target.mSleepMinute = null;
        target.mBarChart = null;
        target.mMoniResult = null;
    }
}

/*
 * Connects StatusSCDDayFragment's fourteen view fields to views in an inflated layout and releases
 * them later. The constructor looks up each field's view by id, checks its type and assigns it to
 * the fragment. unbind nulls the same fields and drops the target reference, and it may run only
 * once per binding.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusSCDDayFragment_ViewBinding implements Unbinder {
    private StatusSCDDayFragment target;

    public StatusSCDDayFragment_ViewBinding(StatusSCDDayFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class; the
        // quoted field name is used in that error message.
        target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
        target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
        // mImage is the only ImageView here; the other fields are buttons, text views and the bar
        // chart.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
        target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
        target.mValueUnit = Utils.findRequiredViewAsType(source, R.id.valueUnit, "field 'mValueUnit'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
        target.mTwoTV = Utils.findRequiredViewAsType(source, R.id.twoTV, "field 'mTwoTV'", TextView.class);
        target.mTwoValue = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mTwoValue'", TextView.class);
        target.mTwoUnit = Utils.findRequiredViewAsType(source, R.id.twoUnit, "field 'mTwoUnit'", TextView.class);
        target.mOneTV = Utils.findRequiredViewAsType(source, R.id.oneTV, "field 'mOneTV'", TextView.class);
        target.mOneValue = Utils.findRequiredViewAsType(source, R.id.oneValue, "field 'mOneValue'", TextView.class);
        target.mOneUnit = Utils.findRequiredViewAsType(source, R.id.oneUnit, "field 'mOneUnit'", TextView.class);
    }


    @Override
    public void unbind() {
        // The target is copied to a local variable and the field cleared before the views are
        // released, so a repeated call stops at the null check.
        StatusSCDDayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBeforeTime = null;
        target.mNextTime = null;
        target.mNowTime = null;
        target.mImage = null;
        target.mNowTimeDetails = null;
        target.mNowValue = null;
        target.mValueUnit = null;
        target.mBarChart = null;
        target.mTwoTV = null;
        target.mTwoValue = null;
        target.mTwoUnit = null;
        target.mOneTV = null;
        target.mOneValue = null;
        target.mOneUnit = null;
    }
}

/*
 * Binds the fragment's view fields to views found by id in a root view, in the Butter Knife style.
 * The constructor looks up each view with a required, type-checked lookup and assigns it to the
 * matching field. unbind clears the fields so the fragment no longer holds its views.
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

public class StatusPressureMonthFragment_ViewBinding implements Unbinder {

    private StatusPressureMonthFragment target;

    public StatusPressureMonthFragment_ViewBinding(StatusPressureMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is absent or of another class, and the
        // quoted field name identifies the failing binding in that error.
        target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
        target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
        target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
        target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
        target.mValueUnit = Utils.findRequiredViewAsType(source, R.id.valueUnit, "field 'mValueUnit'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart,
                "field 'mBarChart'", BarChart.class);
        target.mAveValue = Utils.findRequiredViewAsType(source, R.id.aveValue, "field 'mAveValue'", TextView.class);
        target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
        target.mSbv = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'mSbv'", SegmentedBarView.class);


    }

    @Override
    public void unbind() {
        StatusPressureMonthFragment target = this.target;
        // A second unbind finds target already null and throws, so each binder can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // All ten view fields are nulled, so any fragment code that runs after unbind sees null
        // views.
        target.mBeforeTime = null;
        target.mNextTime = null;
        target.mNowTime = null;
        target.mNowTimeDetails = null;
        target.mNowValue = null;
        target.mValueUnit = null;
        target.mBarChart = null;
        target.mAveValue = null;
        target.mMoniResult = null;
        target.mSbv = null;

    }
}

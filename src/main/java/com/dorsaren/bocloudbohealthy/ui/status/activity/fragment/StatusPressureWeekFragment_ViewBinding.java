/*
 * Connects StatusPressureWeekFragment's view fields to the views of an inflated layout and
 * releases them again. The constructor looks up each of the fragment's ten bound fields by id and
 * type and assigns it. unbind clears the same fields and the stored target, so it can succeed only
 * once for each binding.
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

public class StatusPressureWeekFragment_ViewBinding implements Unbinder {
    private StatusPressureWeekFragment target;

    public StatusPressureWeekFragment_ViewBinding(StatusPressureWeekFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field description goes into that error.
        target.mBeforeTime = Utils.findRequiredViewAsType(source, R.id.beforeTime, "field 'mBeforeTime'", ImageButton.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", ImageButton.class);
        target.mNowTime = Utils.findRequiredViewAsType(source, R.id.nowTime, "field 'mNowTime'", TextView.class);
        target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
        target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
        target.mValueUnit = Utils.findRequiredViewAsType(source, R.id.valueUnit, "field 'mValueUnit'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
        target.mAveValue = Utils.findRequiredViewAsType(source, R.id.aveValue, "field 'mAveValue'", TextView.class);
        // The level text field is bound to the twoValue id, not to an id that matches its own
        // name.
        target.mMoniResult = Utils.findRequiredViewAsType(source, R.id.twoValue, "field 'mMoniResult'", TextView.class);
        target.mSbv = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'mSbv'", SegmentedBarView.class);
    }


    @Override
    public void unbind() {
        StatusPressureWeekFragment target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

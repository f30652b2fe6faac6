/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each view by id through ButterKnife's Utils, which throws when a required
 * view is absent. It also stores the fragment, so that unbind can later set the same seven fields
 * to null.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.BarChart;

public class StatusBloodPressureMonthFragment_ViewBinding implements Unbinder {
    private StatusBloodPressureMonthFragment target;

    public StatusBloodPressureMonthFragment_ViewBinding(StatusBloodPressureMonthFragment target, View source) {
        this.target = target;

        // Each lookup is cast to the field's declared type; the quoted text names the field in any
        // error message.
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
        StatusBloodPressureMonthFragment target = this.target;
        // Unbinding works once: the target is cleared first, so a second call throws instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

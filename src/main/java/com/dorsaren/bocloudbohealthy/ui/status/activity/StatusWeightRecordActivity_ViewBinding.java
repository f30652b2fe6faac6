/*
 * Binds the activity's view fields to views found by ID and clears them again. Each view is looked
 * up as a required view of the expected type, and the field name is passed along to identify it.
 * unbind works once: it forgets the activity and sets every bound field back to null.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.SegmentedBarView;
import com.github.mikephil.charting.charts.LineChart;

public class StatusWeightRecordActivity_ViewBinding implements Unbinder {
  private StatusWeightRecordActivity target;

  /**
   * Uses the window's decor view as the root, so every ID is searched in the whole layout.
   */
  public StatusWeightRecordActivity_ViewBinding(StatusWeightRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns each field from the given root; a view that is missing or of another type makes the
   * lookup fail rather than leave a field null.
   */
  public StatusWeightRecordActivity_ViewBinding(StatusWeightRecordActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mNowTimeDetails = Utils.findRequiredViewAsType(source, R.id.nowTimeDetails, "field 'mNowTimeDetails'", TextView.class);
    target.mNowValue = Utils.findRequiredViewAsType(source, R.id.nowValue, "field 'mNowValue'", TextView.class);
    target.mBmiValue = Utils.findRequiredViewAsType(source, R.id.bmiValue, "field 'mBmiValue'", TextView.class);
    target.mBmiEvaluation = Utils.findRequiredViewAsType(source, R.id.bmiEvaluation, "field 'mBmiEvaluation'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mSbvbmi = Utils.findRequiredViewAsType(source, R.id.sbv_bmi, "field 'mSbvbmi'", SegmentedBarView.class);
    target.mChangeBt = Utils.findRequiredViewAsType(source, R.id.changeBt, "field 'mChangeBt'", ImageButton.class);
    target.mDeleteBt = Utils.findRequiredViewAsType(source, R.id.deleteBt, "field 'mDeleteBt'", ImageButton.class);
  }

  @Override
  public void unbind() {
    StatusWeightRecordActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mNowTimeDetails = null;
    target.mNowValue = null;
    target.mBmiValue = null;
    target.mBmiEvaluation = null;
    target.mLineChart = null;
    target.mSbvbmi = null;
    target.mChangeBt = null;
    target.mDeleteBt = null;
  }
}

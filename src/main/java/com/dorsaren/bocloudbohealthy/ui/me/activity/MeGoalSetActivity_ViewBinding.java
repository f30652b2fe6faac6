/*
 * Wires MeGoalSetActivity's view fields to their layout views by R.id and clears them again on
 * unbind. The target is held only until unbind.
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.contrarywind.view.WheelView;

public class MeGoalSetActivity_ViewBinding implements Unbinder {
  private MeGoalSetActivity target;

  public MeGoalSetActivity_ViewBinding(MeGoalSetActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MeGoalSetActivity_ViewBinding(MeGoalSetActivity target, View source) {
    this.target = target;

    // A required lookup that also checks the view type. The quoted field name is used in the error
    // message if the lookup fails.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWheelView'", WheelView.class);
    target.mDistanceGoal = Utils.findRequiredViewAsType(source, R.id.distanceGoal, "field 'mDistanceGoal'", TextView.class);
    target.mCaloriesGoal = Utils.findRequiredViewAsType(source, R.id.caloriesGoal, "field 'mCaloriesGoal'", TextView.class);
    target.mNowGoalUnit = Utils.findRequiredViewAsType(source, R.id.nowGoalUnit, "field 'mNowGoalUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    MeGoalSetActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mWheelView = null;
    target.mDistanceGoal = null;
    target.mCaloriesGoal = null;
    target.mNowGoalUnit = null;
  }
}

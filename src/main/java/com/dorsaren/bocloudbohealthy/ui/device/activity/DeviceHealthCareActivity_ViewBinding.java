/*
 * Binds the health care screen's back button, title, header row and six setting rows to the
 * activity's fields, and clears them again on unbind. Only the row containers are looked up here;
 * the activity finds the views inside each row itself. A missing id or a wrong view type fails at
 * construction with the field's name in the message.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceHealthCareActivity_ViewBinding implements Unbinder {
  private DeviceHealthCareActivity target;

  public DeviceHealthCareActivity_ViewBinding(DeviceHealthCareActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * initView reads child views from these row containers, so it depends on this constructor having
   * run first.
   */
  public DeviceHealthCareActivity_ViewBinding(DeviceHealthCareActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.llItemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'llItemHeader'", LinearLayout.class);
    target.llItemPeriodLength = Utils.findRequiredViewAsType(source, R.id.item_period_length, "field 'llItemPeriodLength'", LinearLayout.class);
    target.llItemCycleLength = Utils.findRequiredViewAsType(source, R.id.item_cycle_length, "field 'llItemCycleLength'", LinearLayout.class);
    target.llItemLast = Utils.findRequiredViewAsType(source, R.id.item_last, "field 'llItemLast'", LinearLayout.class);
    target.llItemPeriodReminder = Utils.findRequiredViewAsType(source, R.id.item_period_reminder, "field 'llItemPeriodReminder'", LinearLayout.class);
    target.llItemOvulationReminder = Utils.findRequiredViewAsType(source, R.id.item_ovulation_reminder, "field 'llItemOvulationReminder'", LinearLayout.class);
    target.llItemReminderTime = Utils.findRequiredViewAsType(source, R.id.item_reminder_time, "field 'llItemReminderTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceHealthCareActivity target = this.target;
    // A second call throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.llItemHeader = null;
    target.llItemPeriodLength = null;
    target.llItemCycleLength = null;
    target.llItemLast = null;
    target.llItemPeriodReminder = null;
    target.llItemOvulationReminder = null;
    target.llItemReminderTime = null;
  }
}

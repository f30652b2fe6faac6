/*
 * Binds the eight annotated view fields of DeviceScheduleUpdateActivity by view id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. The two-argument form searches a given view instead.
 * Utils.findRequiredViewAsType throws when a view is absent or of another type, and names the
 * field in its message.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceScheduleUpdateActivity_ViewBinding implements Unbinder {
  private DeviceScheduleUpdateActivity target;

  public DeviceScheduleUpdateActivity_ViewBinding(DeviceScheduleUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScheduleUpdateActivity_ViewBinding(DeviceScheduleUpdateActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.llItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'llItemTitle'", LinearLayout.class);
    target.llItemTimeRange = Utils.findRequiredViewAsType(source, R.id.item_time_range, "field 'llItemTimeRange'", LinearLayout.class);
    target.llItemInterval = Utils.findRequiredViewAsType(source, R.id.item_interval, "field 'llItemInterval'", LinearLayout.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnKeep = Utils.findRequiredViewAsType(source, R.id.btn_keep, "field 'mBtnKeep'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceScheduleUpdateActivity target = this.target;
    // unbind works only once. A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.llItemTitle = null;
    target.llItemTimeRange = null;
    target.llItemInterval = null;
    target.edt_content = null;
    target.mBtnCancel = null;
    target.mBtnKeep = null;
  }
}

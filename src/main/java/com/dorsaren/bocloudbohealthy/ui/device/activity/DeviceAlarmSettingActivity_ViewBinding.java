/*
 * Attaches the six views of DeviceAlarmSettingActivity to its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each id and fails if a view is missing or of another type. unbind nulls every field and
 * throws if called a second time.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceAlarmSettingActivity_ViewBinding implements Unbinder {
  private DeviceAlarmSettingActivity target;

  @UiThread
  public DeviceAlarmSettingActivity_ViewBinding(DeviceAlarmSettingActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAlarmSettingActivity_ViewBinding(DeviceAlarmSettingActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    // The layout id empty is stored in the field tvEmpty; the id and field names differ here.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'tvEmpty'", TextView.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAlarmSettingActivity target = this.target;
    // target is cleared on the first call, so any later unbind fails here before touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_tip = null;
    target.recycle_view = null;
    target.tvEmpty = null;
    target.btn_bottom = null;
  }
}

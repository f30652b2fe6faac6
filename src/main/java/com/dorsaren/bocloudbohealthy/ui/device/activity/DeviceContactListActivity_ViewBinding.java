/*
 * Finds the six views that DeviceContactListActivity uses and stores them in its fields, then sets
 * those fields back to null on unbind. Every lookup is required, so a layout missing any of these
 * ids, or holding a view of another type, makes construction throw.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceContactListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DeviceContactListActivity target;

  /**
   * Uses the decor view as the search root, so it must run after the layout is in place.
   */
  public DeviceContactListActivity_ViewBinding(DeviceContactListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceContactListActivity_ViewBinding(DeviceContactListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.iv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'iv_action'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceContactListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_action = null;
    target.iv_action = null;
    target.tvNoData = null;
    target.mRecyclerView = null;
  }
}

/*
 * Binds DeviceWatchFaceActivity's back icon, title, empty-state text and grid to the views with
 * matching ids, casting each to its field's type. unbind clears the same four fields.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceWatchFaceActivity_ViewBinding implements Unbinder {
  private DeviceWatchFaceActivity target;

  public DeviceWatchFaceActivity_ViewBinding(DeviceWatchFaceActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWatchFaceActivity_ViewBinding(DeviceWatchFaceActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_view and mRecyclerView are the pair whose visibility checkSize swaps.
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceWatchFaceActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_view = null;
    target.mRecyclerView = null;
  }
}

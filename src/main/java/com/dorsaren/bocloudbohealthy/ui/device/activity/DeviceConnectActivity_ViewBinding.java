/*
 * Finds the nine views that DeviceConnectActivity uses, stores each in the matching activity
 * field, and clears those fields again on unbind. The one-argument constructor searches from the
 * window's decor view, so it can only run after the activity's content view has been set. Each
 * lookup throws if the id is missing or the view has a different type, and the error message names
 * the field.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.view.RadarView;

public class DeviceConnectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as already cleared.
   */
  private DeviceConnectActivity target;

  public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are written directly rather than through setters, so they must stay visible to this
   * class in the same package.
   */
  public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order carries no meaning.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvTips'", TextView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar, "field 'mRadarView'", RadarView.class);
    target.mRecycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler_view'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'tvEmpty'", TextView.class);
    target.tv_bottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tv_bottom1'", TextView.class);
    target.tv_bottom2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2, "field 'tv_bottom2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the fields be cleared after this.target has been nulled, and a
    // second call fails here with IllegalStateException.
    DeviceConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means no view is reachable through the activity once unbind has
    // run.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_minute = null;
    target.tvTips = null;
    target.mRadarView = null;
    target.mRecycler_view = null;
    target.tvEmpty = null;
    target.tv_bottom1 = null;
    target.tv_bottom2 = null;
  }
}

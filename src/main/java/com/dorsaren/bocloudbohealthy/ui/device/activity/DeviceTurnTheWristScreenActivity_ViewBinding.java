/*
 * Binds the back icon, the title and the two setting rows of DeviceTurnTheWristScreenActivity by
 * resource id, and clears them on unbind; the activity looks up the rows' child views itself
 * afterwards.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceTurnTheWristScreenActivity_ViewBinding implements Unbinder {
  private DeviceTurnTheWristScreenActivity target;

  public DeviceTurnTheWristScreenActivity_ViewBinding(
      DeviceTurnTheWristScreenActivity target) {
    // The decor view is only a search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTurnTheWristScreenActivity_ViewBinding(DeviceTurnTheWristScreenActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or has another type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.llItemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'llItemHeader'", LinearLayout.class);
    target.llItemTimeRange = Utils.findRequiredViewAsType(source, R.id.item_time_range, "field 'llItemTimeRange'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceTurnTheWristScreenActivity target = this.target;
    // Nulling target first makes repeated unbind calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.llItemHeader = null;
    target.llItemTimeRange = null;
  }
}

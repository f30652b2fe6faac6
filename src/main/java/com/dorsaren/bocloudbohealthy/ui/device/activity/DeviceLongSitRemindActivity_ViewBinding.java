/*
 * Finds six views of a DeviceLongSitRemindActivity by resource id and stores them in its fields:
 * the back icon, the title and four LinearLayout rows. unbind clears those fields again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches whatever root view it is given. Each binding can be unbound only once.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceLongSitRemindActivity_ViewBinding implements Unbinder {
    private DeviceLongSitRemindActivity target;

    public DeviceLongSitRemindActivity_ViewBinding(DeviceLongSitRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceLongSitRemindActivity_ViewBinding(DeviceLongSitRemindActivity target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id under source, or if the view is not
        // of the given class. The quoted field text names the field in that error.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.llItemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'llItemHeader'", LinearLayout.class);
        target.llItemTimeRange = Utils.findRequiredViewAsType(source, R.id.item_time_range, "field 'llItemTimeRange'", LinearLayout.class);
        target.llItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'llItemRepeat'", LinearLayout.class);
        target.llItemInterval = Utils.findRequiredViewAsType(source, R.id.item_interval, "field 'llItemInterval'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceLongSitRemindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second unbind call hits the null check
        // above and throws.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.llItemHeader = null;
        target.llItemTimeRange = null;
        target.llItemRepeat = null;
        target.llItemInterval = null;
    }
}

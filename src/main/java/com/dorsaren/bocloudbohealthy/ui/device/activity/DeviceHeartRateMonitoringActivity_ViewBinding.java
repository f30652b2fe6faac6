/*
 * Binds the five top-level views of the heart rate monitoring screen onto the activity's fields by
 * id, and clears them again on unbind. The child views inside the rows are looked up by the
 * activity itself.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

/**
 * 心率监测
 */

public class DeviceHeartRateMonitoringActivity_ViewBinding implements Unbinder {
    private DeviceHeartRateMonitoringActivity target;

    public DeviceHeartRateMonitoringActivity_ViewBinding(DeviceHeartRateMonitoringActivity target) {
        // With no explicit root, the lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceHeartRateMonitoringActivity_ViewBinding(DeviceHeartRateMonitoringActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.llItemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'llItemHeader'", LinearLayout.class);
        target.llItemTimeRange = Utils.findRequiredViewAsType(source, R.id.item_time_range, "field 'llItemTimeRange'", LinearLayout.class);
        target.llItemInterval = Utils.findRequiredViewAsType(source, R.id.item_interval, "field 'llItemInterval'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        DeviceHeartRateMonitoringActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;

        target.llItemHeader = null;
        target.llItemTimeRange = null;
        target.llItemInterval = null;

    }
}

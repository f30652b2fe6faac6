/*
 * Finds the back icon, title text and RecyclerView of a DeviceNotificationRemindActivity by id,
 * either under the window's decor view or under a given root. unbind nulls them once.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceNotificationRemindActivity_ViewBinding implements Unbinder {
    private DeviceNotificationRemindActivity target;

    public DeviceNotificationRemindActivity_ViewBinding(
            DeviceNotificationRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceNotificationRemindActivity_ViewBinding(
            DeviceNotificationRemindActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view has a different class; the quoted
        // text names the field in that error.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceNotificationRemindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}

/*
 * Finds the six views that DeviceScheduleActivity uses by resource id and stores them in its
 * fields: back icon, title, tip, list, empty text and add button. The search runs under the
 * window's decor view or under a given root. unbind sets those fields back to null and may be
 * called only once.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceScheduleActivity_ViewBinding implements Unbinder {
    private DeviceScheduleActivity target;

    public DeviceScheduleActivity_ViewBinding(DeviceScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceScheduleActivity_ViewBinding(DeviceScheduleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found under source or the view's class
        // differs, naming the field from the quoted text.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        // The layout id empty is bound to the field tvEmpty, so the id and the field name differ
        // here.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'tvEmpty'", TextView.class);
        target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", Button.class);
    }

    @Override
    public void unbind() {
        DeviceScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeated unbind throws instead of running
        // twice.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.tv_tip = null;
        target.recycle_view = null;
        target.tvEmpty = null;
        target.btn_bottom = null;
    }
}

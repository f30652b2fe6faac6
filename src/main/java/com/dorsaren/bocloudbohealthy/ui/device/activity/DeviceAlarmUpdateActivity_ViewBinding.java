/*
 * Connects the six view fields of DeviceAlarmUpdateActivity to the views in its layout, and clears
 * them again. The one-argument constructor looks the views up in the activity window's decor view,
 * and the two-argument one looks in any given root. Each lookup uses findRequiredViewAsType, which
 * fails if the id is missing or the view has the wrong type. unbind may run only once: it nulls
 * the stored target first, so a second call throws IllegalStateException. It then sets each view
 * field to null, so the activity no longer holds its views.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceAlarmUpdateActivity_ViewBinding implements Unbinder {
    private DeviceAlarmUpdateActivity target;

    public DeviceAlarmUpdateActivity_ViewBinding(DeviceAlarmUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAlarmUpdateActivity_ViewBinding(DeviceAlarmUpdateActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTimeSelect = Utils.findRequiredViewAsType(source, R.id.time_select, "field 'mTimeSelect'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mBtnKeep = Utils.findRequiredViewAsType(source, R.id.btn_keep, "field 'mBtnKeep'", Button.class);
    }

    @Override
    public void unbind() {
        DeviceAlarmUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTimeSelect = null;
        target.mRecyclerView = null;
        target.mBtnCancel = null;
        target.mBtnKeep = null;
    }
}

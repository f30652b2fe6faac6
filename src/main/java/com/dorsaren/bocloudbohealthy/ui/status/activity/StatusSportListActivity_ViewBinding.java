/*
 * Binds the activity's view fields to their views by resource id, and clears them again on unbind.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StatusSportListActivity_ViewBinding implements Unbinder {
    private StatusSportListActivity target;

    public StatusSportListActivity_ViewBinding(StatusSportListActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public StatusSportListActivity_ViewBinding(StatusSportListActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is not found or the view is not
        // of the requested type, naming the field in the message.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.empty, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        StatusSportListActivity target = this.target;
        // A second unbind fails fast because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any later unbind call hit the check
        // above.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.ll_loading = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.tvNoData = null;
    }

}

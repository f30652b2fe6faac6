/*
 * Binds the user info screen's back button, title and list into the activity's fields by resource
 * id, and nulls them again on unbind().
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

/**
 * ViewBinding
 */
public class MeUserInfoSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind() clears it.
     */
    private MeUserInfoSetActivity target;

    /**
     * 在MeUserInfoSetActivity类上建立MeUserInfoSetActivity_ViewBinding类的实例。
     */
    public MeUserInfoSetActivity_ViewBinding(MeUserInfoSetActivity target) {
        // Looks up views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 在MeUserInfoSetActivity类上建立MeUserInfoSetActivity_ViewBinding类的实例。
     */
    public MeUserInfoSetActivity_ViewBinding(MeUserInfoSetActivity target, View source) {
        // Each lookup fails with the quoted field name if the id is missing or the view is of
        // another type.
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * 解绑定MeUserInfoSetActivity类的指定绑定。
     */
    @Override
    public void unbind() {
        MeUserInfoSetActivity target = this.target;
        // Guards against a second unbind() call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}

/*
 * Loading-state view for a StateLayout that supplies a custom or default layout id, reports
 * LOADING_STATE as its code and leaves display to BaseStateView.
 */
package com.dorsaren.commonsdk.contracts.views;

import android.content.Context;

import com.dorsaren.bocloudbohealthy.R;

/**
 * <pre>
 *     desc   : 加载布局
 * </pre>
 */
public class LoadingStateView extends BaseStateView {
    private Context mContext;
    private final int layoutResID;
    /**
     * 绑定父状态布局
     */
    @Override
    public void bindParentView(StateLayout parent) {
        super.bindParentView(parent);
        mContext = parent.getContext();
    }

    public LoadingStateView(int layoutResID) {
        this.layoutResID = layoutResID;
    }

    /**
     * 状态布局资源ID
     */
    @Override
    public int getLayoutId() {
        // A resource id of 0 selects the default loading layout; any other value is used as given.
        if (layoutResID == 0) {
            return R.layout.public_state_layout_loading;
        } else {
            return layoutResID;
        }
    }

    @Override
    public Integer getStateCode() {
        return StateLayout.LOADING_STATE;
    }

    @Override
    public void display(CharSequence stateMessage, boolean mStrictMode) {
        super.display(stateMessage, mStrictMode);
    }

    @Override
    public void setOnAnewRequestNetworkListener(OnAnewRequestNetworkListener onAnewRequestNetworkListener) {

    }
}

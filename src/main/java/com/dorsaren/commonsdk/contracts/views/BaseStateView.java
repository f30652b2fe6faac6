package com.dorsaren.commonsdk.contracts.views;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One state a {@link StateLayout} can show in place of its content (loading, empty ...). Its view
 * is inflated on first use; a tap on it asks for the request again.
 */
public abstract class BaseStateView {
    private StateLayout mParent;
    private View mStateView;
    private OnAnewRequestNetworkListener mListener;

    public void bindParentView(StateLayout parent) {
        mParent = parent;
    }

    public View getStateView() {
        if (mStateView == null) {
            mStateView = LayoutInflater.from(mParent.getContext()).inflate(getLayoutId(), mParent, false);
            mStateView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAnewRequestNetwork();
                }
            });
        }
        return mStateView;
    }

    public abstract int getLayoutId();

    public abstract Integer getStateCode();

    /** Fills the state's view with a message; the plain state shows its layout as it is. */
    public void display(CharSequence stateMessage, boolean mStrictMode) {
    }

    public void setOnAnewRequestNetworkListener(OnAnewRequestNetworkListener onAnewRequestNetworkListener) {
        mListener = onAnewRequestNetworkListener;
    }
}

/*
 * Maps RequestContract.View callbacks onto one StateLayout. Loading, offline, empty and non-HTTP
 * failures each show the state view with the matching integer code, and complete shows the content
 * view.
 */
package com.dorsaren.commonsdk.contracts.views;

import com.dorsaren.commonsdk.contracts.RequestContract;

import retrofit2.HttpException;

/**
 * <pre>
 *     desc   : 作为网络请求的实现
 * </pre>
 */
public class NetworkStatusRequestView implements RequestContract.View {
    private StateLayout mNetworkStateLayout;

    public NetworkStatusRequestView(StateLayout mNetworkStateLayout) {
        this.mNetworkStateLayout = mNetworkStateLayout;
    }

    @Override
    public void loading() {
        mNetworkStateLayout.showStateView(StateLayout.LOADING_STATE.intValue());
    }

    @Override
    public void offline() {
        mNetworkStateLayout.showStateView(StateLayout.OFFLINE_STATE.intValue());

    }

    @Override
    public void failure(Throwable throwable) {
        // A Retrofit HttpException leaves the current layout unchanged; any other throwable, for
        // example an IOException, shows the failure state with a null message.
        if (throwable instanceof HttpException) {
            // HTTP 错误不切换状态布局
            ((HttpException) throwable).code();
        } else {
            mNetworkStateLayout.showStateView(StateLayout.FAILURE_STATE.intValue(), null);

        }
    }

    @Override
    public void complete() {
        mNetworkStateLayout.showContentView();

    }

    @Override
    public void empty(CharSequence emptyTitle) {
        // The empty title is passed through as the state message for the empty state view to
        // display.
        mNetworkStateLayout.showStateView(StateLayout.EMPTY_STATE.intValue(), emptyTitle);
    }
}

/*
 * Fragment counterpart of the request activity. The inflated content is wrapped in a StateLayout
 * created once in onCreateView and reused for later view creations. On the first onViewCreated,
 * injection uses reflection to create the presenter from the type argument, builds the state view
 * and registers the presenter on the fragment lifecycle. The first onResume calls lazyLoadData
 * once. The RequestContract.View methods forward to the state view only after it has been created.
 */
package com.dorsaren.commonsdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.contracts.views.NetworkStatusRequestView;
import com.dorsaren.commonsdk.contracts.views.OnAnewRequestNetworkListener;
import com.dorsaren.commonsdk.contracts.views.StateLayout;

import java.lang.reflect.ParameterizedType;

/**
 * MVP Fragment 基类
 */
public abstract class BaseRequestFragment<P extends RequestContract.Presenter> extends BaseFragment implements OnAnewRequestNetworkListener, RequestContract.View {
    protected P mRequestPresenter;
    /*布局状态*/
    protected StateLayout mNetworkStateLayout;
    private RequestContract.View mRequestStateView;
    /**
     * Cleared after the first onResume, so lazyLoadData runs once per fragment instance.
     */
    private boolean mIsFirstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Created once and then reused, matching BaseFragment's cached root, so every view
        // creation returns the same wrapper.
        if (null == mNetworkStateLayout) {
            //如果还未添加布局 实例化
            mNetworkStateLayout = new StateLayout(container.getContext());
            //设置重新请求网络的监听
            mNetworkStateLayout.setOnAnewRequestNetworkListener(this);
            //添加布局
            mNetworkStateLayout.addView(super.onCreateView(inflater, mNetworkStateLayout, savedInstanceState));
        }
        return mNetworkStateLayout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection follows view binding so the state view wraps the existing layout. The
        // presenter is made on the first view creation and kept for later ones.
        if (mRequestPresenter == null) {
            injection();
        }
    }


    @SuppressWarnings("unchecked")
    private void injection() {
        try {
            // Same reflection as in the activity: FooFragment extends
            // BaseRequestFragment<FooPresenter> yields FooPresenter, which needs a public
            // no-argument constructor. Failures are printed and leave the presenter null.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Class<P> p = (Class<P>) type.getActualTypeArguments()[0];
            mRequestPresenter = p.newInstance();
            // mNetworkStateLayout exists here because onCreateView always runs before
            // onViewCreated.
            mRequestStateView = createRequestView();
            mRequestPresenter.setModelAndView(this);

            // 注册生命周期
            getLifecycle().addObserver(mRequestPresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Override to supply a different state view. The default wraps the StateLayout built in
     * onCreateView.
     */
    protected RequestContract.View createRequestView() {
        return new NetworkStatusRequestView(mNetworkStateLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so initialize has run before the first lazyLoadData.
        // Later resumes do not reload.
        if (mIsFirstResume) {
            lazyLoadData();
            mIsFirstResume = false;
        }
    }

    /**
     * 懒加载，重写此方法以在第一次onResume时加载数据
     * 直接空实现，可根据使用调用层级情况自行重写加载网络数据
     */
    protected void lazyLoadData() {
    }

    @Override
    public void onAnewRequestNetwork() {

    }

    @Override
    public void loading() {
        // The null checks let state calls made before the first onViewCreated, or after injection
        // failed, pass silently.
        if (mRequestStateView != null) {
            mRequestStateView.loading();
        }
    }

    @Override
    public void offline() {
        if (mRequestStateView != null) {
            mRequestStateView.offline();
        }
    }

    @Override
    public void failure(Throwable throwable) {
        if (mRequestStateView != null) {
            mRequestStateView.failure(throwable);
        }
    }

    @Override
    public void complete() {
        if (mRequestStateView != null) {
            mRequestStateView.complete();
        }
    }

    @Override
    public void empty(CharSequence hint) {
        if (mRequestStateView != null) {
            mRequestStateView.empty(hint);
        }
    }
}

/*
 * Adds a presenter and a network-state layout to BaseActivity. When a subclass supplies a title
 * layout, setContentView stacks the title above a StateLayout that holds the content. Either way,
 * injection then uses reflection to create the presenter from the class's type argument, builds
 * the state view, links the presenter to this view and registers it as a lifecycle observer. The
 * RequestContract.View methods forward to that state view, so the presenter can switch the screen
 * between loading, offline, failure, empty and content.
 */
package com.dorsaren.commonsdk.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.contracts.views.NetworkStatusRequestView;
import com.dorsaren.commonsdk.contracts.views.OnAnewRequestNetworkListener;
import com.dorsaren.commonsdk.contracts.views.StateLayout;

import java.lang.reflect.ParameterizedType;

/**
 * 基础MVP Activity
 */
public abstract class BaseRequestActivity<P extends RequestContract.Presenter> extends BaseActivity implements OnAnewRequestNetworkListener, RequestContract.View {
    protected P mRequestPresenter;
    /*布局状态*/
    protected StateLayout mNetworkStateLayout;
    /**
     * Built by createRequestView during injection, and receives every state call forwarded from
     * this activity.
     */
    private RequestContract.View mRequestStateView;

    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        final @LayoutRes int titleLayoutRes = getTitleLayoutRes();
        // 0 means no title, so the plain layout is used and mNetworkStateLayout stays null, which
        // is what the default createRequestView then receives.
        if (titleLayoutRes != 0) {
            final LinearLayout viewRoot = (LinearLayout) View.inflate(this, R.layout.public_activity_state_layout, null);
            // Index 0 places the title above the state layout that comes from the shared root
            // layout.
            viewRoot.addView(LayoutInflater.from(this).inflate(titleLayoutRes, viewRoot, false), 0);
            mNetworkStateLayout = viewRoot.findViewById(R.id.network_state_layout);
            // The content is inflated with the state layout as parent so its LayoutParams fit it,
            // then added explicitly.
            final View contentView = LayoutInflater.from(this).inflate(layoutResID, mNetworkStateLayout, false);
            mNetworkStateLayout.addView(contentView);
            super.setContentView(viewRoot);
            //绑定布局状态监听器
            mNetworkStateLayout.setOnAnewRequestNetworkListener(this);
        } else {
            super.setContentView(layoutResID);
        }
        // Because BaseActivity.onCreate calls setContentView before binding and initialize, the
        // presenter already exists when initialize runs.
        injection();
    }


    @SuppressWarnings("unchecked")
    private void injection() {
        try {
            // Reads P from the direct superclass. For example, LoginActivity extends
            // BaseRequestActivity<LoginPresenter> yields LoginPresenter, created through its
            // public no-argument constructor. Any exception here is printed and leaves the fields
            // unset.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Class<P> p = (Class<P>) type.getActualTypeArguments()[0];
            mRequestPresenter = p.newInstance();
            mRequestStateView = createRequestView();
            mRequestPresenter.setModelAndView(this);

            // 注册生命周期
            getLifecycle().addObserver(mRequestPresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default retry handler for the state layout does nothing, so subclasses override it to
     * request again.
     */
    @Override
    public void onAnewRequestNetwork() {
    }

    @Override
    public void loading() {
        mRequestStateView.loading();
    }

    @Override
    public void offline() {
        mRequestStateView.offline();
    }

    @Override
    public void failure(Throwable throwable) {
        mRequestStateView.failure(throwable);
    }

    @Override
    public void complete() {
        mRequestStateView.complete();
    }

    @Override
    public void empty(CharSequence hint) {
        mRequestStateView.empty(hint);
    }

    /**
     * Override to supply a different state view. The default wraps mNetworkStateLayout.
     */
    protected RequestContract.View createRequestView() {
        return new NetworkStatusRequestView(mNetworkStateLayout);
    }

    /**
     * 设置申明在代码中的布局资源ID
     *
     * @return This default: 0 (no title layout), otherwise the <b>LayoutRes</b>
     * of Subclass needs to override this method to achieve.
     */
    protected @LayoutRes
    int getTitleLayoutRes() {
        return 0;
    }
}

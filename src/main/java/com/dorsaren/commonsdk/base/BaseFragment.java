/*
 * Template fragment. The root view is inflated once from getLayoutId and reused across view
 * recreations. EventBus registration happens in onCreateView when useEventBus allows it,
 * ButterKnife binds in onViewCreated, and initialize runs in onActivityCreated after both. The
 * status-bar hook fires each time the fragment is shown through hide/show, with a flag telling
 * whether this is the first showing. onDetach releases the binding and the EventBus registration,
 * and the class adds helpers for view lookup, starting activities and toasts.
 */
package com.dorsaren.commonsdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    /**
     * Kept across onDestroyView, so a later onCreateView returns the same instance with its view
     * state intact.
     */
    private View mRootView;
    private Unbinder mUnbinder;
    /**
     * Stays true until the first onHiddenChanged(false), which lets initStatusBar tell the first
     * showing from later ones.
     */
    private boolean initialDisplay = true;

    /**
     * 设置UI布局文件
     *
     * @return 当前界面布局资源文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 设置是否使用EventBus，默认不使用(基类会自动根据这个参数判断是否注册和注销EventBus)
     *
     * @return false
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 模板方法 子类用于界面初始化的操作
     *
     * @param savedInstanceState 保存的状态
     */
    protected abstract void initialize(Bundle savedInstanceState);


    /**
     * Empty hook, called only from onHiddenChanged when the fragment becomes visible.
     */
    protected void initStatusBar(Activity activity, boolean initialDisplay) {
    }

    /**
     * 保存上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so toasts work even before the view is created.
        mContext = context;
    }

    /**
     * 在此处加载界面，并根据设置注册EventBus
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only once. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        //注册EventBus
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            LogUtils.d("boh", "注册EventBus页面：" + this);
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    /**
     * 在onViewCreate方法中注册ButterKnife
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each view creation replaces the previous Unbinder with a new one bound to the current
        // view.
        mUnbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 在onActivityCreated方法中，初始化相关操作
     * 调用了 initialize(savedInstanceState)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point onCreateView and onViewCreated have run, so initialize sees the inflated
        // and bound views.
        initialize(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    /*切换的时候初始化状态栏*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing triggers the hook. For example, the first show passes initialDisplay = true
        // and every later show passes false.
        if (!hidden) {
            initStatusBar(getActivity(), initialDisplay);
            this.initialDisplay = false;
        }
    }


    /**
     * 销毁UI 所有相关都销毁
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a fragment detached before any view was bound, and nulling
        // prevents a second unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (useEventBus()) {
            //注销EventBus
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 找到对应的组件view
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        // Searches only the cached root view, so it works only after onCreateView has inflated it.
        return mRootView.findViewById(id);
    }

    /**
     * 启动activity
     */
    protected Activity startActivity(Class<?> tClass) {
        // getActivity returns null once detached; nothing is started then, and null is returned.
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), tClass));
        }
        return getActivity();
    }

    protected Activity startActivity(Class<?> tClass, Bundle bundle) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), tClass);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
        return getActivity();
    }

    protected void showToastShort(@StringRes int shortMsgResId) {
        showToastShort(getString(shortMsgResId));
    }

    protected void showToastShort(String shortMsg) {
        Toast.makeText(mContext, shortMsg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(@StringRes int longMsgResId) {
        showToastLong(getString(longMsgResId));
    }

    protected void showToastLong(String longMsg) {
        Toast.makeText(mContext, longMsg, Toast.LENGTH_LONG).show();
    }

}

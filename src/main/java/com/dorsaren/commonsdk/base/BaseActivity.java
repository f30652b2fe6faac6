/*
 * Builds every screen through one fixed onCreate sequence. If a saved state is present, the app is
 * relaunched. Then the status bar is set, the layout from getLayoutID is inflated, and the
 * optional keyboard resize, background colour, EventBus registration and ButterKnife binding are
 * applied. The subclass's initialize runs last. Subclasses steer this through overridable hooks,
 * and onDestroy undoes the binding and, when the hook asks, the EventBus registration. The class
 * also offers helpers for starting and finishing activities, reading intent extras and showing
 * toasts with the activity as context.
 */
package com.dorsaren.commonsdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.commonsdk.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    //当前Activity上下文
    protected Context mContext;
    /**
     * Set by ButterKnife.bind in onCreate once the layout exists, and released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * 设置布局layout或者view的id
     *
     * @return 布局ID
     */
    protected abstract int getLayoutID();

    /**
     * 初始化
     */
    protected abstract void initialize(Bundle savedInstanceState);

    /**
     * Hook: returning true makes onCreate switch the window to resize mode, so the content shrinks
     * above the soft keyboard instead of being covered.
     */
    protected boolean popKeyboard() {
        return false;
    }

    /**
     * Read in both onCreate and onDestroy, so registration and unregistration follow the same
     * answer.
     */
    protected boolean useEventBus() {
        return false;
    }

    protected int screenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity, and the code responds by
        // relaunching the whole app rather than restoring state. An exception is only written to
        // the log file, and creation goes on.
        if (savedInstanceState != null) {
            try {
                LogUtils.d("boh", "权限发生变化，重启app");
                AppUtils.relaunchApp();
            } catch (Exception e) {
                LogUtils.file("Crash info", e.toString());
            }
        }
        mContext = this;
        initStatusBar();

        // Inflation must come before ButterKnife.bind and initialize, which look up views in this
        // layout. BaseRequestActivity overrides setContentView, so its wrapping and presenter
        // injection also happen at this point.
        setContentView(getLayoutID());
        if (popKeyboard()) {
            /*获取软输入框保证其不被键盘遮挡*/
            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // A result of 0 skips the change, so overriding getBackgroundColor to return 0 keeps the
        // theme's window background. The default is a light grey.
        if (getBackgroundColor() != 0) {
            getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        }

        /*注册EventBus*/
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            LogUtils.d("boh", "---------------注册EventBus" + this);
            EventBus.getDefault().register(this);
        }

        // Binding after setContentView lets ButterKnife find the views, and initialize runs
        // afterwards so subclasses see bound fields.
        mUnbinder = ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        StatusBarUtil.setWhiteDarkColorStatus(this);
    }

    /**
     * 获取背景颜色
     */
    @ColorInt
    protected int getBackgroundColor() {
        return Color.parseColor("#f9f9f9");
    }

    @ColorInt
    protected int getColorForRes(@ColorRes int resId) {
        // Uses the single-argument Resources.getColor, which does not apply the activity theme.
        return getResources().getColor(resId);
    }

    public int getInteger(@IntegerRes int res) {
        return getResources().getInteger(res);
    }

    /**
     * Finishing right after starting removes this activity from the back stack, so Back from the
     * new screen skips it.
     */
    public void startActivityAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * 开启一个activity
     */
    public BaseActivity startActivity(Class<?> tClass) {
        // Returns this so calls can be chained, for example startActivity(X.class).finish().
        startActivity(new Intent(this, tClass));
        return this;
    }

    /**
     * 开启一个activity，通过bundle传递数据
     */
    public BaseActivity startActivity(Class<?> tClass, Bundle bundle) {
        // All entries of bundle are copied into the intent's extras.
        startActivity(new Intent(this, tClass).putExtras(bundle));
        return this;
    }


    /**
     * 开启一个activity并等待返回结果
     */
    protected void startActivityForResult(Class<?> tClass, int requestCode) {
        Intent intent = new Intent(this, tClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * setResult must precede super.finish for the caller to receive resultCode. Without data, the
     * caller gets a null Intent.
     */
    public void finish(int resultCode) {
        setResult(resultCode);
        super.finish();
    }

    public void finish(int resultCode, Intent data) {
        setResult(resultCode, data);
        super.finish();
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * The nonRoot argument is ignored, so the whole task goes to the background even when this is
     * not the root activity.
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        /*不管是否是跟activity均退后台 不关闭*/
        return super.moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        if (useEventBus()) {
            LogUtils.d("boh", "---------------注销" + this);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 页面默认的吐司
     */
    protected void showToastShort(@StringRes int shortMsgResId) {
        showToastShort(getString(shortMsgResId));
    }

    protected void showToastShort(String shortMsg) {
        // mContext is the activity itself, assigned in onCreate.
        Toast.makeText(mContext, shortMsg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(@StringRes int longMsgResId) {
        showToastLong(getString(longMsgResId));
    }

    protected void showToastLong(String longMsg) {
        Toast.makeText(mContext, longMsg, Toast.LENGTH_LONG).show();
    }
}

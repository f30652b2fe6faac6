/*
 * Provides the shared parent for activities and ties each screen's lifecycle to app-wide services.
 * onCreate builds the permission helper and registers the activity with ActivityStack. onResume
 * joins the Ruixin connection listeners and subscribes to network-state changes, and onPause
 * undoes both and drops pending handler work, so the two methods must stay paired. When
 * connectionClosedOnError reports a kickoff, the top screen shows a dialog that marks the user
 * logged out and replaces the task with the login screen.
 */
package com.miveren.qixin.ui.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.ui.activity.ActivityStack;
import com.miveren.qixin.ui.listener.PermissionsCallBack;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.util.RxNetwork;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 基类Activity, 实现相关功能接口
 */
public class BaseActivity extends AppCompatActivity implements PermissionsCallBack, IRuixinConnectionStateListener {

    /**
     * Request codes for picker results; BaseFingerprintActivity.onActivityResult treats these,
     * along with 105, 106 and 107, as returns from inside the app.
     */
    public static final int ATTACHA_PICTURE = 102; // 请求相册选择文件
    public static final int ATTACHA_FILE = 103; // 请求相册选择文件

    /**
     * onPause removes every callback and message posted here, so delayed work never runs after the
     * screen leaves the foreground.
     */
    protected Handler mHandler = new Handler();

    /**
     * Holds the network-state subscription: onPause clears it, onDestroy disposes it, and onResume
     * builds a new one if it was disposed, because a disposed CompositeDisposable immediately
     * disposes anything added to it.
     */
    protected CompositeDisposable disposableList = new CompositeDisposable();

    /**
     * permissionGranted and permissionDenied forward to this helper, so it must exist before any
     * permission result arrives.
     */
    public PermissionManage permissionManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionManage = new PermissionManage(this);

        // 添加Activity到堆栈
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (disposableList == null || disposableList.isDisposed()) {
            disposableList = new CompositeDisposable();
        }

        // Registered on every resume and removed on every pause, so only the resumed screen
        // receives connection events such as a kickoff.
        RuixinInstance.getInstance().getRuixinCommonManager().addListener(this);
        // A new subscription is made on each resume; its onSubscribe callback puts the Disposable
        // into disposableList so that onPause can end it, and errors are only logged.
        RxNetwork.getInstance().NetStatObservable().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(netWorkState -> {
                    if (netWorkState == RxNetwork.NetworkConnection.DISCONNECTED) {
                        Toast.makeText(getApplicationContext(), "网络已断开", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "网络已连接", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> LogUtils.e(throwable.getMessage())
                , () -> {
                }, disposable -> disposableList.add(disposable));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // onResume, unlike dispose() in onDestroy.
        disposableList.clear();

        RuixinInstance.getInstance().getRuixinCommonManager().removeListener(this);

        if (getTag() != null) {
            RuixinInstance.getInstance().cancelRequest(getTag());
        }

        // A null token removes all pending callbacks and messages, not one particular message.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除Activity从堆栈
        ActivityStack.getInstance().removeActivity(this);

        disposableList.dispose();
    }

    @Override
    public Resources getResources() { //还原字体大小
        // Forces fontScale back to 1.0 on each call, so the system font-size setting never scales
        // text; the app's own normal or large size comes from the themes chosen in
        // BaseFingerprintActivity.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void permissionGranted(int requestCode) {
        permissionManage.requestSuccess();
    }

    @Override
    public void permissionDenied(int requestCode) {
        permissionManage.requestFailed();
    }

    /**
     * 获取当前Activity的请求TAG
     *
     * @return
     */
    protected String getTag() {
        // Returning null means onPause cancels nothing; a subclass returns its request tag to have
        // unfinished requests cancelled when it pauses.
        return null;
    }

    @Override
    public void connected() {

    }

    @Override
    public void connectionCreated() {

    }

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(RuixinConnectionResult error, Exception exception) {
        // Only the kickoff result is handled; every other close error is ignored at this level.
        if (error == RuixinConnectionResult.kickoff) {
            kickoff();
        }
    }

    /**
     * 被踢下通知
     */
    protected void kickoff() {
        LogUtils.e("kickoff");
        // The dialog is built inside runOnUiThread, because the connection listener may be called
        // from another thread.
        this.runOnUiThread(() -> {
            // Only the activity whose class is currently on top shows the dialog, so just one
            // dialog appears, on the screen the user is looking at.
            if (!isActivityTop()) return;

            RFSingleButtonDialog dialog = new RFSingleButtonDialog(BaseActivity.this);
            dialog.setContent(getString(R.string.nyzqtdfdl)).setNegativeButton(getString(R.string.queding), v -> {
                // On confirm, loginStatus becomes "logout" and kickoffToast is set to false; that
                // false value stops BaseFingerprintActivity.onResume from calling kickoff again.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("loginStatus", "logout");
                editor.apply();
                PreferenceManager.getDefaultSharedPreferences(BaseActivity.this).edit().putBoolean("kickoffToast", false).apply();
                // NEW_TASK plus CLEAR_TASK makes the login screen the only activity in a fresh
                // task; clearPassword is 2 here, while the settings logout in BaseIntegralFragment
                // sends 1.
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withBoolean("isShared", false).withInt("clearPassword", 2).withString("loginStatus", "logout").navigation(BaseActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // This screen is finished and the dialog dismissed only after ARouter
                        // reports arrival, so the dialog stays open if navigation does not
                        // complete.
                        BaseActivity.this.finish();
                        dialog.dismiss();
                    }
                });
            }).show();
        });
    }

    private boolean isActivityTop() {
        // Compares the class name of the top activity in the most recent task with this object's
        // class, so another instance of the same class on top also counts as top.
        ActivityManager manager = (ActivityManager) this.getSystemService (ACTIVITY_SERVICE);
        String cn = manager.getRunningTasks(1).get(0).topActivity.getClassName();

        if (cn.equals(this.getClass().getName())) {
            return true;
        } else {
            return  false;
        }
    }

}

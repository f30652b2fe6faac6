/*
 * Runs the app's startup screen. On create it first checks the runtime environment: a debuggable
 * build, an attached debugger or a qemu kernel property each show a one-button dialog whose button
 * finishes the activity, and the rest of startup is skipped. When the checks pass it records
 * push-open data, starts a background global-settings download, clears three caches and calls the
 * base class's initask; this class overrides the permission, MDM and data-migration transformers
 * and checkVersion for WelcomeActivityBase. checkVersion either starts an APK download or calls
 * autoLogin, which picks the next screen: company brief, login, fingerprint, guide or main. The
 * flag onAsyncThread and the stored launch count and version code are the state these steps share.
 */
package com.miveren.partybuild.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.partybuild.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.rxpush.RomUtils;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.subapps.version.ApkDownloadResultReceiver;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.ui.activity.FingerprintValidateActivity;
import com.miveren.qixin.ui.activity.GuideActivity;
import com.miveren.qixin.ui.base.WelcomeActivityBase;
import com.miveren.qixin.ui.graytheme.GraySetting;
import com.miveren.qixin.ui.widget.DownloadVersionDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.fingerprint.FingerprintUtil;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.qixin.utils.util.KeyboardUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.rong.push.RongPushClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends WelcomeActivityBase {

    private static final String TAG = "WelcomeActivity";
    /**
     * Created in onCreate only when the environment check passes; requestPermissions dereferences
     * it, so it must exist before initask runs.
     */
    private RxPermissions rxPermission;
    /**
     * Set in onCreate only after the environment check succeeds; autoLogin and the login callbacks
     * read it.
     */
    private RuixinAccountManager accountManager;

    /**
     * Hidden in onCreate; shown together with versionShowTv only while a forced update downloads.
     */
    ProgressBar versionPb;
    TextView versionShowTv;

    // Fresco绑定显示界面
    private SimpleDraweeView welcomeSimpleDraweeView;

    /**
     * onPause passes a null token to removeCallbacksAndMessages, which drops everything still
     * queued on this handler.
     */
    private Handler handle = new Handler();

    /**
     * Set to true by the logged-in branch of actionAutoLogin. The login callbacks then start the
     * next screen and finish the activity themselves, so autoLogin must not finish it first.
     */
    private boolean onAsyncThread = false;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Checked on every view creation, so the gray theme is enabled before any view of this
        // screen is built.
        if (PBConstant.getGrayTheme()) {
            GraySetting.enable();
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before setContentView, so the layout inflates with
        // AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.pb_activity_welcome);

        welcomeSimpleDraweeView = findViewById(R.id.welcome_imageview);
        versionPb = findViewById(R.id.version_pb);
        versionShowTv = findViewById(R.id.version_show_tv);
        // Marks the fingerprint cache as open while this screen is active. onStop and the
        // fingerprint fallback in actionAutoLogin set it back to "0".
        CacheUtils.getInstance("fingerPrint").put("open", "1");
        versionPb.setVisibility(View.GONE);
        versionShowTv.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getWindow().peekDecorView());
        //检查app运行环境
        if (checkEnvironment()) {
            // Reached only when checkEnvironment returned true. Otherwise a blocking dialog is
            // already showing and no further startup work runs.
            accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
            //判断是Rom
            RomUtils.getInstance();
            //处理推送点击事件
            handlePushNotification();
            // Must be created before initask, because the requestPermissions transformer uses it.
            rxPermission = new RxPermissions(this);
            downloadGlobalSettingInfo();
            clearCache();
            // INVISIBLE keeps the image's space in the layout, while GONE would not.
            welcomeSimpleDraweeView.setVisibility(View.INVISIBLE);
            initask();
        }
    }

    private void clearCache() {
        // Runs on every launch, so these three named caches never carry data over from an earlier
        // session.
        CacheUtils.getInstance("mainactivity").clear();
        CacheUtils.getInstance("pubsubavatar").clear();
        CacheUtils.getInstance("account").clear();
    }

    private boolean checkEnvironment() {
        return checkDebuggable();
    }

    /**
     * Tests three conditions in order and stops at the first one that matches. That condition's
     * message is shown and false is returned. The dialog's button finishes the activity. Example:
     * a release build with no debugger, on a device where getprop prints 0, gets through all three
     * tests and returns true.
     */
    private boolean checkDebuggable() {
        RFSingleButtonDialog singleButtonDialog = new RFSingleButtonDialog(this);
        singleButtonDialog.setNegativeButton(getString(R.string.queding), view -> finish());

        boolean result = false;
        // FLAG_DEBUGGABLE is the bit the platform sets when the manifest marks the app as
        // debuggable.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            singleButtonDialog.setContent("程序被修改为可调试状态。为了保证安全，将停止运行。");
            singleButtonDialog.show();
        } else if (Debug.isDebuggerConnected()) {
            singleButtonDialog.setContent("检测到测试器。为了保证安全，将停止运行。");
            singleButtonDialog.show();
        } else {
            // Tested last because it starts a shell process. The other two checks are cheap flag
            // and status reads.
            if (isRunningInEmualtor()) {
                singleButtonDialog.setContent("检测到程序运行在模拟器中。为了保证安全，将停止运行。");
                singleButtonDialog.show();
                return false;
            }
            result = true;
        }
        return result;
    }


    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // Any denied permission ends the startup screen.
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs before the activity leaves the foreground, so no queued work on handle runs while
        // it is paused.
        handle.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        // Counts every stop of this screen as one launch. checkGuidePageTimes reads that count on
        // the next start.
        updateLunchTimes();
        CacheUtils.getInstance("fingerPrint").put("open", "0");
        super.onStop();
    }


    @Override
    protected ObservableTransformer<Boolean, Boolean> requestPermissions() {
        // Returns the upstream unchanged when both permissions are already granted. Otherwise each
        // upstream item triggers a request for both permissions. RxPermissions' request emits true
        // only when all requested permissions are granted.
        return observable -> {
            if (rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE)
                    && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return observable;
            } else {
                return observable
                        .flatMap(aBoolean -> rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).observeOn(Schedulers.from(RuixinThreadPool.getPool())))
                        .filter(aBoolean -> {
                            if (!aBoolean) {
                                LogUtils.d(TAG, "permission is denied.");
                                // After observeOn this filter runs on a pool thread, so the dialog
                                // has to be posted to the UI thread.
                                runOnUiThread(() -> {
                                    RFSingleButtonDialog singleButtonDialog = new RFSingleButtonDialog(WelcomeActivity.this);
                                    singleButtonDialog.setContent(getResources().getString(R.string.wbzzcsy_qdxtszzyxsydhhccgn));
                                    singleButtonDialog.setNegativeButton(getResources().getString(R.string.queding), view -> finish()).show();
                                });
                            }
                            return aBoolean;
                        });
            }
        };
    }

    @Override
    protected ObservableTransformer<Boolean, Boolean> mdmAndVersionCheck() {
        return observable -> observable
                .map(aBoolean -> {
                    //判断是否需要锁定或退出登录
                    MdmManager mdmManager = new MdmManager(this,
                            new LockApp(this), new CleanApp(this));
                    // checkAndLockOrClean returning true means the app was locked or cleaned.
                    // Negating it and filtering for true ends the chain in that case, so later
                    // steps are not reached.
                    return !mdmManager.checkAndLockOrClean();
                })
                .filter(aBoolean -> aBoolean);
    }

    @Override
    protected ObservableTransformer<Boolean, Boolean> doMigrateData() {
        // Initializes the database and opens a session. Any exception is only logged, and the
        // filter always returns true, so startup continues even when this fails.
        return observable -> observable
                .filter(aBoolean -> {
                    try {
                        DaoManager.getInstance().init(RuixinApp.getInstance());
                        DaoManager.getInstance().getDaoSession();
                    } catch (Exception dbException) {
                        LogUtils.e("DBMigrate", "migrate data error", dbException);
                    }
                    return true;
                });
    }

    @Override
    protected void checkVersion() {
        // There are four outcomes. With no update, autoLogin runs. A forced update shows a dialog
        // that cannot be dismissed. An optional update on Wi-Fi starts a silent background
        // download and logs in at once. An optional update off Wi-Fi shows a dismissable dialog.
        VersionManager.checkVersion(new IVersionCallBack() {
            @Override
            public void update(VersionBean versionBean) {
                //将最新的版本信息保存到sharepreference
                LogUtils.e("checkVersion", "checkVersion:" + versionBean.isUpdate());
                if (versionBean.isUpdate()) {
                    // The version info is saved whenever an update exists, before the forced or
                    // optional path is chosen.
                    VersionManager.saveSharePreference(versionBean);
                    // The title is the channel app name followed by the update's own title.
                    String title = context.getResources().getString(R.string.app_name_channel) + versionBean.updateTitle();
                    if (versionBean.isForce()) {
                        showDownloadDialog(title, versionBean.updateDesctipt(), versionBean.downloadUrl(), true);
                    } else {
                        if (NetworkUtils.isWifiConnected()) {
                            //在公共的下载服务里面下载
                            Intent versionServiceIntent = new Intent(WelcomeActivity.this.context, VersionDownloadIntentService.class);
                            versionServiceIntent.putExtra("downloadUrl", versionBean.downloadUrl());
                            versionServiceIntent.putExtra("currentVersion", versionBean.getCurrent_version());
                            versionServiceIntent.putExtra("title", title);
                            versionServiceIntent.putExtra("downloadSilently", true);
                            // From Android O the platform restricts starting background services,
                            // so startForegroundService is used there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtils.e("startForegroundService", "VersionDownloadIntentService");
                                startForegroundService(versionServiceIntent);
                            } else {
                                startService(versionServiceIntent);
                            }
                            // A silent download does not hold up login; the service keeps
                            // downloading on its own.
                            autoLogin();
                        } else {
                            showDownloadDialog(title, versionBean.updateDesctipt(), versionBean.downloadUrl(), false);
                        }
                    }
                } else {
                    autoLogin();
                }
            }
        });
    }

    // 自动登录逻辑
    private void autoLogin() {
        // Runs first because it sets AppConfig.GUIDEPAGE_ALLWAYS, which actionAutoLogin reads when
        // it chooses the next screen.
        checkGuidePageTimes();
        accountManager.initAutoLogin(new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean loginSuccessed) {
                actionAutoLogin(loginSuccessed.booleanValue());
            }

            @Override
            public void onError(int code, String message) {
                // A login error is handled the same way as a failed login: the user goes to the
                // not-logged-in screens.
                actionAutoLogin(false);
            }
        });
        CustomConfigManager manager = RuixinInstance.getInstance().getCustomConfigManager();
        //用户第一次启动本版本
        if (manager.optSystemConfigLong("versioncode", 0) < PhoneUtils.getVersionCode(getPackageName(), WelcomeActivity.this)) {
            // On a version change this also clears the guide-access flag and resets the launch
            // counter to 0.
            manager.batchUpdateSystemConfig(editor -> {
                editor.putLong("versioncode", PhoneUtils.getVersionCode(getPackageName(), WelcomeActivity.this));
                AppUtils.getAppVersionCode();
                editor.putBoolean("hasAccess", false);
                editor.putInt("lunchTimes", 0);
            });
            syncDiviceInfoAnonymous();
        }
        // The logged-in path finishes from its own callbacks. Every other path ends the activity
        // here.
        if (!onAsyncThread) {
            finish();
        }
    }

    /******************************** 推送 ********************************/
    private void handlePushNotification() {
        // A push open is recognized in two ways: the isFromPush extra, or a rong-scheme URI whose
        // isFromPush query parameter is "true". Only the URI form parses the options extra.
        Intent intent = getIntent();
        boolean isFromPush = intent.getBooleanExtra("isFromPush", false);
        if (intent.getData() != null && intent.getData().getScheme().equals("rong") &&
                intent.getData().getQueryParameter("isFromPush") != null && intent.getData().getQueryParameter("isFromPush").equals("true")) {
            String data = getIntent().getStringExtra("options");
            LogUtils.d(TAG, "options:", data);
            JSONObject optionsJSON;
            try {
                // A missing options extra is parsed as an empty object, so none of the keys below
                // match.
                optionsJSON = new JSONObject(data != null ? data : "{}");
                if (optionsJSON.has("appData")) {
                    // An appData payload counts as a push open even when the extra flag was false.
                    // The payload is cached under pushData.
                    isFromPush = true;
                    LogUtils.d(TAG, "pushData:", optionsJSON.getString("appData"));
                    CacheUtils.getInstance().put("pushData", optionsJSON.optString("appData"));
                }
                if (optionsJSON.has("rc")) {
                    JSONObject jsonObject = optionsJSON.getJSONObject("rc");
                    LogUtils.d(TAG, "rc:", jsonObject);
                    // getString throws JSONException when tId is absent, which ends the rc
                    // handling before the id is recorded.
                    jsonObject.getString("tId");
                    String pushId = jsonObject.getString("id");
                    if (!TextUtils.isEmpty(pushId)) {
                        RongPushClient.recordNotificationEvent(pushId);
                        LogUtils.d(TAG, "pushId:", pushId);
                    }
                    if (jsonObject.has("ext") && jsonObject.getJSONObject("ext") != null) {
                        LogUtils.d(TAG, "ext:", jsonObject.getJSONObject("ext").toString());
                    }
                }
            } catch (JSONException e) {
            }
        }
        // commit writes synchronously, so the flag is stored before this method returns.
        getSharedPreferences("rong.push", MODE_PRIVATE).edit().putBoolean("isFromPush", isFromPush).commit();
    }

    /**
     * 匿名同步设备信息
     */
    private void syncDiviceInfoAnonymous() {
        // Runs on the shared pool so the upload stays off the main thread. MdmManager is given no
        // lock or clean handlers here.
        RuixinThreadPool.getPool().execute(() -> {
            //上传分析用户设备信息
            MdmManager mdmManager = new MdmManager(WelcomeActivity.this, null, null);
            mdmManager.syncDiviceInfoAnonymous();
        });
    }

    /**
     * When logged in, the method prepares an intent for the company brief screen, decides whether
     * fingerprint unlock applies and runs onAutoLogin, whose callbacks route the user and finish
     * the activity. When not logged in, it starts the guide or main screen and leaves finishing to
     * autoLogin.
     */
    private void actionAutoLogin(boolean login) {
        if (login) {
            Intent intent = new Intent();
            intent.setClass(this, PBCompanyBriefActivity.class);

            boolean openFinger = false;
            // The fingerprint check is skipped below Android M and while the base class's
            // fingerprint dialog is showing. The preference key is the current account's unique
            // name, and its value must be exactly "open".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fingerprintDialog.dlg.isShowing()) {
                //判断是否有指纹
                String value = PreferenceManager.getDefaultSharedPreferences(this).getString(RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName(), "");
                if (EmptyUtils.isNotEmpty(value) && value.equals("open") && FingerprintUtil.isFinger(this, mFingerprintManager, mKeyguardManager)) {
                    openFinger = true;
                }
            }
            if (openFinger) {
                intent.putExtra("isOpenFingerPrint", true);
            } else {
                intent.putExtra("isOpenFingerPrint", false);
            }
            // Set before onAutoLogin so that autoLogin, when it reaches its end, does not finish
            // the activity.
            onAsyncThread = true;
            // An effectively final copy that the onFail lambda can capture.
            boolean finalFingerVerify = openFinger;
            RuixinInstance.getInstance().getRuixinAccountManager().onAutoLogin(new RuixinAccountManager.LoginCallback() {
                @Override
                public void onSuccess(boolean b) {
                    runOnUiThread(() -> {
                        intent.putExtra("name", accountManager.userId());
                        startActivity(intent);
                        finish();
                    });
                }

                @Override
                public void onAuthFail(String msg) {
                    runOnUiThread(() -> new RFSingleButtonDialog(WelcomeActivity.this).setContent(msg).setNegativeButton(getString(R.string.queding), view -> {
                        LogUtils.e(msg);
                        toLoginActivity(intent);
                    }).show());
                }

                @Override
                public void onFail(String reason) {
                    LogUtils.e(reason);
                    runOnUiThread(() -> {
                        // Online, the failure reason is shown and the user then goes to the guide,
                        // fingerprint or main screen. Offline, the user continues to the company
                        // brief just as on success.
                        if (NetworkUtils.isConnected()) {
                            new RFSingleButtonDialog(WelcomeActivity.this).setContent(reason).setNegativeButton(getString(R.string.queding), view -> {
                                if (AppConfig.GUIDEPAGE_ALLWAYS) {
                                    intent.setClass(WelcomeActivity.this, GuideActivity.class);
                                } else {
                                    //是否打开了指纹登陆
                                    if (finalFingerVerify) {
                                        // The fingerprint route turns the cache flag back to "0"
                                        // before starting the validation screen.
                                        FingerprintValidateActivity.setNeedFingerPrint(true);
                                        intent.setClass(WelcomeActivity.this, FingerprintValidateActivity.class);
                                        intent.putExtra("isWelcome", true);
                                        CacheUtils cacheUtils = CacheUtils.getInstance("fingerPrint");
                                        cacheUtils.put("open", "0");
                                    } else {
                                        intent.setClass(WelcomeActivity.this, PBMainActivity.class);
                                    }
                                }
                                startActivity(intent);
                                finish();
                            }).show();
                        } else {
                            intent.putExtra("name", accountManager.userId());
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });

        } else {
            //引导页处理
            CustomConfigManager manager = RuixinInstance.getInstance().getCustomConfigManager();
            //第一次安装
            if (!manager.optSystemConfigBool("hasAccess", false) && AppConfig.GUIDEPAGE) {
                Intent intent = new Intent();
                intent.setClass(this, GuideActivity.class);
                runOnUiThread(() -> startActivity(intent));
            } else {
                final Intent intent = new Intent();
                //判断当前版本号 取出本地版本号和当前版本号判断
                if (manager.optSystemConfigLong("versioncode", 0) < PhoneUtils.getVersionCode(getPackageName(), WelcomeActivity.this) && AppConfig.GUIDEPAGE_UPDATE && AppConfig.GUIDEPAGE) {
                    intent.setClass(this, GuideActivity.class);
                } else if (AppConfig.GUIDEPAGE_ALLWAYS) {
                    intent.setClass(this, GuideActivity.class);
                } else {
                    intent.setClass(this, PBMainActivity.class);
                }
                intent.putExtra("isShared", false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Confirming reads the stored release version and starts the download service. A forced update
     * shows progress and receives results through a listener. An optional update hides the
     * progress views and logs in at once while the service downloads. Closing the dialog goes
     * straight to autoLogin. The back key is consumed.
     */
    private void showDownloadDialog(String title, String description, final String downloadUrl, boolean force) {
        DownloadVersionDialog mCustomDialog = new DownloadVersionDialog(this);
        mCustomDialog.setUpdateVersionButton(description, title, force,
                view -> {
                    mCustomDialog.close();
                    CustomConfigManager manager = RuixinInstance.getInstance().getCustomConfigManager();
                    //获取本地已下载的文件版本
                    final String currentVersion = manager.optSystemConfigString("version_release", "");
                    manager.optSystemConfigString("version_link", "");
                    VersionManager.DownloadApkListener downloadApkListener = null;
                    if (force) {
                        versionPb.setVisibility(View.VISIBLE);
                        versionShowTv.setVisibility(View.VISIBLE);
                        NumberFormat.getPercentInstance();
                        downloadApkListener = new VersionManager.DownloadApkListener() {

                            @Override
                            public void progress(int soFarBytes, int total) {
                                LogUtils.e("version", "下载 total:" + total + " soFarBytes:" + soFarBytes);
                                // The maximum is reset on every update. Example: total 2000000 and
                                // soFarBytes 500000 show the bar a quarter full.
                                versionPb.setMax(total);
                                versionPb.setProgress(soFarBytes);
                            }

                            @Override
                            public void completed(String downloadPath) {
                                LogUtils.e("version", "下载完成");
                                runOnUiThread(() -> {
                                    // Hides the progress views only while they are visible.
                                    if (versionPb.getVisibility() == View.VISIBLE) {
                                        versionPb.setVisibility(View.GONE);
                                        versionShowTv.setVisibility(View.GONE);
                                    }
                                });
                                // updateClient checks the downloaded file first. Success installs
                                // the APK. Failure shows a dialog whose button deletes the file
                                // and finishes.
                                VersionManager.updateClient(downloadPath, new VersionManager.UpdateClientCallBack() {
                                    @Override
                                    public void success(String downloadPath) {
                                        VersionManager.installNewApk(WelcomeActivity.this, downloadPath);
                                    }

                                    @Override
                                    public void fail(String downloadPath) {
                                        // The dialog is built on this activity.
                                        WelcomeActivity.this.runOnUiThread(() -> new RFSingleButtonDialog(WelcomeActivity.this).setContent(getString(R.string.version_error))
                                                .setNegativeButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        File file = new File(downloadPath);
                                                        if (file.exists()) {
                                                            file.delete();
                                                        }
                                                        WelcomeActivity.this.finish();
                                                    }
                                                })
                                                .show());
                                    }
                                });
                            }

                            @Override
                            public void error(String downloadPath, Throwable throwable) {
                                LogUtils.d("version", throwable.getMessage());
                                WelcomeActivity.this.runOnUiThread(() -> {
                                    // Chooses a retry message or a network message, depending on
                                    // whether the device is online.
                                    String message = NetworkUtils.isConnected() ? "下载版本出现异常，请重试" : "网络异常，请稍后重试";
                                    new RFSingleButtonDialog(WelcomeActivity.this)
                                            .setContent(message)
                                            .setNegativeButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    File file = new File(downloadPath);
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                    WelcomeActivity.this.finish();
                                                }
                                            }).show();
                                });
                            }
                        };

                    } else {
                        versionPb.setVisibility(View.GONE);
                        versionShowTv.setVisibility(View.GONE);
                        autoLogin();
                    }
                    Intent versionServiceIntent = new Intent(WelcomeActivity.this.context, VersionDownloadIntentService.class);
                    versionServiceIntent.putExtra("downloadUrl", downloadUrl);
                    versionServiceIntent.putExtra("currentVersion", currentVersion);
                    versionServiceIntent.putExtra("title", title);
                    versionServiceIntent.putExtra("downloadSilently", false);
                    if (downloadApkListener != null) {
                        // A ResultReceiver delivers results on the Handler it is given. This click
                        // handler runs on the UI thread, so that is the main looper, which lets
                        // progress touch the views directly.
                        versionServiceIntent.putExtra("receiver", new ApkDownloadResultReceiver(new Handler(), downloadApkListener));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LogUtils.e("startForegroundService", "VersionDownloadIntentService");
                        startForegroundService(versionServiceIntent);
                    } else {
                        startService(versionServiceIntent);
                    }
                })
                .setCloseButton(view -> {
                    mCustomDialog.close();
                    autoLogin();
                });

        mCustomDialog.show();
        // Both this dialog and onKeyDown use the listener, so a first back press is consumed and
        // does not close the dialog.
        mCustomDialog.setOnKeyListener(backKeyListener);
    }

    /**
     * 记录并更新app启动次数
     */
    private void updateLunchTimes() {
        // Reads the count, adds one and writes it back. Example: 3 becomes 4. finalLunchTimes
        // exists because the lambda can only capture an effectively final value.
        CustomConfigManager manager = RuixinInstance.getInstance().getCustomConfigManager();
        int lunchTimes = manager.optSystemConfigInt("lunchTimes", 0);
        lunchTimes++;
        int finalLunchTimes = lunchTimes;
        manager.batchUpdateSystemConfig(editor -> editor.putInt("lunchTimes", finalLunchTimes));
    }

    /**
     * When the root flag is on, the guide shows while the launch count is below the configured
     * maximum. Example: with a maximum of 3, counts 0 to 2 show it and 3 or more do not. A count
     * of 0 also uploads device info.
     */
    private void checkGuidePageTimes() {
        CustomConfigManager manager = RuixinInstance.getInstance().getCustomConfigManager();
        int lunchTimes = manager.optSystemConfigInt("lunchTimes", 0);
        //前提条件引导页处于显示状态
        if (AppConfig.GUIDEPAGE_ALLWAYS_ROOT) {
            //根据启动次数判断，如果大于次数则不显示引导页
            if (lunchTimes >= GlobalConfig.getGuidePageMaxTimes(this)) {
                AppConfig.GUIDEPAGE_ALLWAYS = false;
            } else {
                AppConfig.GUIDEPAGE_ALLWAYS = true;
            }
        }
        //上传首次启动设备信息
        if (lunchTimes == 0) {
            syncDiviceInfoAnonymous();
        }
    }


    public void downloadGlobalSettingInfo() {
        // Hands the download to the shared pool and returns at once, so onCreate is not blocked.
        RuixinThreadPool.getPool().execute(() -> RuixinInstance.getInstance().getCustomConfigManager().downloadGlobalSetting());
    }

    // android判断是否运行在模拟器中
    boolean isRunningInEmualtor() {
        Process process = null;
        DataOutputStream os = null;
        try
        {

            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            // 获取命令的返回值必须在destroy之前
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));

            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // readLine returns null on empty output, and Integer.valueOf then throws. The outer
            // catch turns that into false.
            int emulatorExit = Integer.valueOf(reader.readLine());
            boolean result1 = (emulatorExit == 1);
            LogUtils.d("检测到模拟器:"+result1);
            return (result1);

        }
        catch(Exception e)
        {
            LogUtils.d("run failed"+e.getMessage());
            return (false);
        }
        finally
        {
            // If exec failed, process is null and destroy throws. This catch absorbs that.
            try
            {
                if (os != null)
                {
                    os.close();
                }
                process.destroy();
            }
            catch(Exception e)
            {
                // nothing
            }
            LogUtils.d("run finally");
        }
    }

    // 根据指定的属性名获取对应的属性值，需要传入context上下文环境

    public static String getProp(Context context, String property)
    {
        // Loads android.os.SystemProperties by reflection and calls its static get(String). The
        // receiver passed to invoke is ignored for a static method. Any failure returns null.
        try {

            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = new String(property);
            return (String) get.invoke(SystemProperties, params);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns true, consuming the event, only for a first back press. Repeated back events and all
     * other keys return false.
     */
    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls the listener instead of super, so back presses are consumed and all other keys are
        // reported as not handled.
        return backKeyListener.onKey(null, keyCode, event);
    }

    /**
     * Reuses the given intent, switching its target to the login screen and adding logout extras.
     * The welcome screen then finishes.
     */
    private void toLoginActivity(Intent intent ) {
        intent.setClass(WelcomeActivity.this, PBLoginActivity.class);
        intent.putExtra("isShared", false);
        intent.putExtra("clearPassword", 1);
        intent.putExtra("loginStatus", "logout");
        startActivity(intent);
        finish();
    }
}

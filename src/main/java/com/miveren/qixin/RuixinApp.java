/*
 * Acts as the app's shared helper, but only after a host Application hands itself to
 * initAsLibrary, because onCreate does no setup. initAsLibrary stores the host in static fields,
 * loads the request URL table, and starts image, crash, download, share, push-channel and logging
 * libraries, some of them only in the main process. A lifecycle callback keeps a list of started
 * activities and treats an empty list as the app being in the background. The account getters read
 * the current login from RuixinInstance, and getRealname caches the profile in the user field
 * until clear() is called.
 */
package com.miveren.qixin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.qiyu.QiYuSubApplication;
import com.miveren.qixin.subapps.version.RuixinFileDownloadUrlConnection;
import com.miveren.qixin.utils.NetStatusUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.qixin.utils.util.RxNetwork;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.CrashUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.push.RongPushClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RuixinApp extends Application {
    /**
     * Host Application given to initAsLibrary; getBaseContext, getApplicationContext and
     * onTerminate all call through it, so they need initAsLibrary to have run first.
     */
    private static Application currentApp;
    private static String TAG = "RuixinApp";
    /**
     * Set in initAsLibrary, not onCreate, so getInstance returns null until that call.
     */
    private static RuixinApp INSTANCE;
    /**
     * Cached profile for getRealname, dropped by clear().
     */
    private UserInfo user;
    String addFriendMsg = "";

    /**
     * Last value fetched by getCurrentNetworkStatus; 1 until that method is first called.
     */
    int networkStatus = 1;
    private static String LOG_TAG = "RuiXin";

    public static RuixinApp getInstance() {
        return INSTANCE;
    }

    /**
     * Starts as the host's application context, then onActivityCreated and onActivityStarted
     * replace it with the latest activity (or its parent); getResourceString, loadHttpUrl and
     * isAppOnForeground resolve through it.
     */
    private static Context mContext;
    private ApplicationStatusHelper applicationStatusHelper;
    /**
     * Activities that are started and not yet stopped; an empty list means no activity is visible.
     * It is created in initAsLibrary before the callback is registered, since the callback uses
     * it.
     */
    private List<Activity> mActivitiesAlive; //活动的activity列表
    private static boolean isAppBack2Top;    //后台返回前台标识

    @Override
    public Context getBaseContext() {
        return currentApp.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        return currentApp.getApplicationContext();
    }

    public static Application getMiveRenApplication() {
        return currentApp;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * No initialization happens here; a host must call initAsLibrary.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initFileDownload(Application application) {
        // FileDownloader opens its connections through RuixinFileDownloadUrlConnection instead of
        // its default connection.
        FileDownloader.setupOnApplicationOnCreate(application).connectionCreator(new RuixinFileDownloadUrlConnection.Creator()).commit();
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, and returns null
     * if no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Chooses how crash reporting starts from the build type and environment: a debug build uses
     * the debug app id with debug output on; otherwise prod or environment 3 uses the release id;
     * otherwise stage uses the debug id only if UPLOADCRASHREPORT_ONTEST is set. In any other case
     * no init happens, but the user id and version code are still set.
     */
    public void crashCollectionInit(Context context) {
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        // 初始化Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(AppConfig.FLAVOR);
        strategy.setAppVersion(AppUtils.getAppVersionName());
        strategy.setAppPackageName(AppUtils.getAppPackageName());
        // 多进程需要设置多进程上报
        strategy.setUploadProcess((processName == null || processName.equals(context.getPackageName())));
        if ("debug".equals(AppConfig.BUILD_TYPE)) {
            CrashReport.initCrashReport(context, AppConfig.APP_EVIROMENT_PARTY ? "BUGLY_APP_ID_DEBUG_PARTY" : "BUGLY_APP_ID_DEBUG", true, strategy);
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD || AppConfig.EVIROMENT == 3) {
            CrashReport.initCrashReport(context, AppConfig.APP_EVIROMENT_PARTY ? "BUGLY_APP_ID_RELEASE_PARTY" : "BUGLY_APP_ID_RELEASE", false, strategy);
        } else {
            if (AppConfig.UPLOADCRASHREPORT_ONTEST && AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
                CrashReport.initCrashReport(context, AppConfig.APP_EVIROMENT_PARTY ? "BUGLY_APP_ID_DEBUG_PARTY" : "BUGLY_APP_ID_DEBUG", true, strategy);
            }
        }
        // 设置当前用户名
        CrashReport.setUserId(getAccountName() != null ? getAccountName() : AppConfig.rx_device);
        // 设置应用版本Code
        CrashReport.putUserData(context, "versionCode", String.valueOf(PhoneUtils.getVersionCode(context.getPackageName(), context)));

    }

    private void initFresco(Application application){
        // Fresco loads images through the OkHttp client built by HttpReuqestUtils, with
        // downsampling turned on.
        ImagePipelineConfig frescoConfig = OkHttpImagePipelineConfigFactory.newBuilder(application, HttpReuqestUtils.initOkHttpClient())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(application, frescoConfig);
    }


    @Override
    public void onTerminate() {
        LogUtils.i(TAG, "---onTerminate---");
        super.onTerminate();
        currentApp.unregisterActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onLowMemory() {
        LogUtils.i(TAG, "---onLowMemory---");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.i(TAG, "---onTrimMemory---");
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed only on API 19 and below; from API 21 the runtime loads secondary
        // dex files itself.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            MultiDex.install(this);
        }
    }

    /**
     * GETTers的设计
     */
    @Deprecated
    public String getAccountName() {
        // Returns the account's userId, or the unique name of the self account when that id is
        // empty.
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        return EmptyUtils.isEmpty(userId) ?
                RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName()
                : userId;
    }

    public String getEmail() {
        try {
            // With a login name present the result comes from getRmmail, otherwise it is the
            // userId; any exception along the way gives "".
            if (null != RuixinInstance.getInstance() && null != RuixinInstance.getInstance().getRuixinAccount() &&
                    null != RuixinInstance.getInstance().getRuixinAccount().selfAccount() &&
                    null != RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName()) {
                return getRmmail();
            } else {
                return RuixinInstance.getInstance().getRuixinAccount().userId();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }

    public String getRmmail() {
        // Without self user info the result is ""; otherwise it is the profile email, or the login
        // name when the email is empty.
        if (null == RuixinInstance.getInstance().getRuixinAccount().selfUserInfo()) {
            return "";
        }
        String email = RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getEmail();
        return TextUtils.isEmpty(email) ?
                RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName()
                : email;
    }

    public String getAddFriendMsg() {
        return addFriendMsg;
    }


    public void setAddFriendMsg(String addFriendMsg) {
        this.addFriendMsg = addFriendMsg;
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return RuixinInstance.getInstance().getRuixinAccount().selfAccount().getPassword();
    }

    /**
     * 获取真实用户名称
     */
    public String getRealname() {
        // The cached profile is fetched again when it is missing or has no JuCode. When no profile
        // exists the login name is returned and nothing is cached.
        if (user == null || user.getJuCode() == null) {
            user = RuixinInstance.getInstance().getRuixinAccount().selfUserInfo();
            if (user == null) {
                return RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName();
            }
        }
        return user.getRealName();
    }

    /**
     * 检查当前网络状态，及时更新
     */
    public int getCurrentNetworkStatus() {
        // Queries NetStatusUtils on every call and caches the result in networkStatus.
        networkStatus = NetStatusUtils.getInstance(this).getCurrentNetworkStatus();
        return networkStatus;
    }

    public boolean isAppBack2Top() {
        return isAppBack2Top;
    }

    public void setIsAppBack2Top(boolean isBack) {
        isAppBack2Top = isBack;
    }

    /**
     * 清除数据接口
     */
    public void clear() {
        user = null;
    }


    /**
     * Watches activity lifecycles to detect moves between foreground and background and to keep
     * mContext pointing at a current activity.
     */
    private ActivityLifecycleCallbacks callback = new ActivityLifecycleCallbacks() {

        // Set when an activity stops for a configuration change such as rotation, so that the
        // short empty moment while it is recreated is not taken as leaving or returning to the
        // app.
        private boolean mChangingConfig;

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

            // An embedded child activity uses its parent as the shared context.
            if (activity.getParent() != null) {
                mContext = activity.getParent();
            } else {
                mContext = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //如果mActivitiesAlive为空，说明是第一次启动或从后台返回前台，此时清除所有通知
            if (mActivitiesAlive.isEmpty() && !mChangingConfig) {
                NotificationManager notificationManager = (NotificationManager) currentApp.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                RongPushClient.clearAllPushNotifications(getContext());
                isAppBack2Top = true;
                LogUtils.i("ActivityLog", "background -> forground");
            }
            // Cleared once the recreated activity starts, so the next real background move is
            // noticed.
            mChangingConfig = false;
            // Added after the emptiness check, so the check sees the list as it was before this
            // activity.
            mActivitiesAlive.add(activity);
            if (activity.getParent() != null) {
                mContext = activity.getParent();
            } else {
                mContext = activity;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtils.i("ActivityLog", ("start :" + activity.getLocalClassName()));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When moving from activity A to B, B starts before A stops, so the list holds B when
            // A is removed and nothing fires; only stopping the last visible activity empties it.
            mActivitiesAlive.remove(activity);
            // On rotation, A stops with this set, so the list is empty but no toast shows; the
            // recreated A then starts with the flag still set, so notifications are not cleared,
            // and the flag is reset.
            if (activity.isChangingConfigurations()) {
                mChangingConfig = true;
            }
            //如果mActivitiesAlive为空，说明处于后台状态，此时提示应用仍在后台运行
            if (mActivitiesAlive.isEmpty() && !mChangingConfig) {
                isAppBack2Top = false;
                LogUtils.d("ActivityLog", "forground --> background");
                // Formats the long toast with the app name from resources.
                ToastUtils.showLong("您的应用%s仍在后台运行，如需退出，请先进入您的应用，按手机\"返回键\"退出", activity.getString(R.string.app_name));
            }
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

    };

    private void umengShareInit(Application application) {
        //各个平台的配置
        PlatformConfig.setWeixin(AppConfig.WEIXIN_APP_ID, AppConfig.WEIXIN_APP_SECRET);

        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_SECRET);

        PlatformConfig.setSinaWeibo(AppConfig.SINA_APP_ID, AppConfig.SINA_APP_SECRET, "http://sns.whalecloud.com");

        UMConfigure.init(application, "", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMShareAPI.get(application);
    }

    /**
     * Resolves through mContext and never returns null: a missing context, missing resources or an
     * unknown id each give "".
     */
    public static String getResourceString(int id) {
        Context context = getContext();
        String value = null;
        if (null != context) {
            Resources res = context.getResources();
            if (null != res) {
                try {
                    value = res.getString(id);
                } catch (Exception e) {
                    LogUtils.e("RuixinAPP", "get unexist res string : " + id);
                    value = null;
                }
            }
        }
        return null != value ? value : "";
    }


    /**
     * Order matters here: currentApp, INSTANCE and mContext are set before loadHttpUrl, which
     * reads mContext; mActivitiesAlive exists before the callback is registered; and rx_device is
     * stored before crashCollectionInit reads it.
     */
    public void initAsLibrary(Application application) {
        currentApp = application;
        INSTANCE = this;
        mContext = currentApp.getApplicationContext();
        loadHttpUrl();
        mActivitiesAlive = new ArrayList<>();
        Utils.init(application);
        String processName = getCurProcessName(currentApp);
        currentApp.registerActivityLifecycleCallbacks(callback);

        initFresco(currentApp);
        AppConfig.rx_device = Settings.Secure.getString(currentApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        RxNetwork.getInstance().init(currentApp);
        CrashUtils.init();

        // Stetho inspection is on for debug builds, when AppConfig.STETHO is set, or in the stage
        // environment.
        if ("debug".equals(AppConfig.BUILD_TYPE) || AppConfig.STETHO || AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
            Stetho.initializeWithDefaults(application);
        }
        // The status helper and account manager are created only when this process's name equals
        // the package name, that is, only in the main process.
        if (application.getApplicationInfo().packageName.equals(getCurProcessName(application
                .getApplicationContext()))) {
            applicationStatusHelper = new ApplicationStatusHelper(application);
            RuixinInstance.getInstance().getRuixinAccountManager().init(application);
        }

        // Crash reporting and Universal Image Loader are also set up only in the main process.
        if (processName.equals(application.getPackageName())) {
            // 初始化Bugly
            crashCollectionInit(application.getApplicationContext());
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(application.getApplicationContext()));
        }

        initLog(application);
        initFileDownload(application);
        umengShareInit(application);
        initNotificationChannel(application);
        // QiYuSubApplication starts only in builds with APP_EVIROMENT_PARTY set.
        if(AppConfig.APP_EVIROMENT_PARTY){
            QiYuSubApplication.initSDK(application);
        }

    }


    /**
     * 加载http请求url配置文件
     */
    private void loadHttpUrl() {
        // Fills RequestMethodRouter.methodMap from the raw http_url properties, one entry per key,
        // replacing any existing value. A value written as {X} is stored as X; a value like
        // user/login becomes UrlConfig.getRestfulUrl() followed by user/login.
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(R.raw.http_url);
            properties.load(inputStream);

            for (String key : properties.stringPropertyNames()) {
                RequestMethodRouter.methodMap.remove(key);
                String urlVal = properties.getProperty(key);
                // 用{}包裹的是完整地址，否则拼接restful前缀
                if (urlVal.startsWith("{") && urlVal.endsWith("}")) {
                    urlVal = urlVal.substring(1, urlVal.length() - 1);
                } else {
                    urlVal = UrlConfig.getRestfulUrl() + urlVal;
                }
                RequestMethodRouter.methodMap.put(key, urlVal);
            }
            inputStream.close();
            properties.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断程序是否在前台
     */
    public boolean isAppOnForeground() {
        // True only when a process named like the package has IMPORTANCE_FOREGROUND; a null
        // process list gives false.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void initLog(Application application) {
        String dir = "";
        // A log folder under external cache is used only when that cache exists and LOG_SAVE is
        // on; otherwise dir is passed on unchanged.
        if (application.getExternalCacheDir() != null && AppConfig.LOG_SAVE) {
            dir = application.getExternalCacheDir().getAbsolutePath() + File.separator + "log" + File.separator;
        }
        // Applies the settings through the chained setters, then logs the resulting config text.
        // File output is on when LOG_SAVE or DEBUG is set, while the main and console switches
        // follow LOG_SAVE alone.
        LogUtils.d(LogUtils.getConfig()
                .setLogSwitch(AppConfig.LOG_SAVE) // 设置log总开关
                .setConsoleSwitch(AppConfig.LOG_SAVE) // 设置是否输出到控制台开关
                .setGlobalTag(null) // 设置log全局标签
                .setLogHeadSwitch(true) // 设置log头信息开关
                .setLog2FileSwitch(AppConfig.LOG_SAVE || AppConfig.DEBUG) // 打印log时是否存到文件的开关
                .setDir(dir) // log文件目录
                .setFilePrefix(AppConfig.FLAVOR) // log文件前缀
                .setBorderSwitch(true) // 输出日志是否带边框开关
                .setSingleTagSwitch(true) // 单一tag开关
                .setConsoleFilter(Log.VERBOSE) // log的控制台过滤器，和logcat过滤器同理
                .setFileFilter(Log.INFO) // log文件过滤器，和logcat过滤器同理
                .setStackDeep(1) // log堆栈深度
                .setStackOffset(0) // 设置日志堆栈偏移
                .setSaveDays(7) // 设置日志可保留天数
                // 新增 ArrayList 格式化器
                .addFormatter(new LogUtils.IFormatter<ArrayList>() {
                    @Override
                    public String format(ArrayList arrayList) {
                        return "LogUtils Formatter ArrayList { " + arrayList.toString() + " }";
                    }
                })
                .toString());
    }

    /**
     * 配置通知渠道
     */
    private void initNotificationChannel(Application application) {
        // Creates four channels on API 26+, all shown under the app_name_channel name: high
        // importance with sound and vibration; sound only; vibration with sound removed; and
        // silent with no light. A notification picks one of these by its channel id.
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channelList = new ArrayList<>();
            String appName = application.getString(R.string.app_name_channel);

            NotificationChannel channel_voiceShock = new NotificationChannel("channel_voice_shock", appName, NotificationManager.IMPORTANCE_HIGH);
            channel_voiceShock.enableLights(true);
            channel_voiceShock.enableVibration(true);

            NotificationChannel channel_voice = new NotificationChannel("channel_voice", appName, NotificationManager.IMPORTANCE_DEFAULT);
            channel_voice.enableLights(true);
            channel_voice.enableVibration(false);

            NotificationChannel channel_shock = new NotificationChannel("channel_shock", appName, NotificationManager.IMPORTANCE_DEFAULT);
            channel_shock.setSound(null,null);
            channel_shock.enableLights(true);
            channel_shock.enableVibration(true);

            NotificationChannel channel_non = new NotificationChannel("channel_non", appName, NotificationManager.IMPORTANCE_DEFAULT);
            channel_non.setSound(null,null);
            channel_non.enableLights(false);
            channel_non.enableVibration(false);


            channelList.add(channel_voiceShock);
            channelList.add(channel_voice);
            channelList.add(channel_shock);
            channelList.add(channel_non);

            // Channels are registered only when the notification service was found.
            if (notificationManager != null) {
                notificationManager.createNotificationChannels(channelList);
            }
        }
    }

}

/*
 * Holds one process-wide instance that, once init receives the Application, sets up preferences,
 * display metrics, the database, a device UUID, a BLE client, a call-state listener, file logging,
 * crash logging and a global RxJava error handler. getApplication and getRxBleClient return what
 * init stored, so they return null until init has run. Several steps read what earlier steps set
 * up, so the order inside init matters.
 */
package com.dorsaren.commonsdk;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.listener.CustomPhoneStateListener;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.utils.DeviceUuidFactory;
import com.dorsaren.commonsdk.utils.DisplayUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.plugins.RxJavaPlugins;

public class BoCommonOptions {

    private static Application sInstance;
    private static BoCommonOptions mBoCommonOptions = null;
    private TelephonyManager mTelephonyManager;
    private RxBleClient mRxBleClient;

    public static BoCommonOptions getInstance() {
        // The instance is built lazily on the first call; the second null check inside the lock
        // stops two threads that both saw null from each creating one.
        if (null == mBoCommonOptions) {
            synchronized (BoCommonOptions.class) {
                if (null == mBoCommonOptions) {
                    mBoCommonOptions = new BoCommonOptions();
                }
            }
        }
        return mBoCommonOptions;
    }

    private BoCommonOptions() {

    }

    public void init(Application application) {
        MultiDex.install(application);
        // Stored before any helper or registerPhoneStateListener reads it.
        sInstance = application;
        SharedPreferencesUtil.getInstance().init(sInstance);
        LoadedApkHuaWei.hookHuaWeiVerifier(application);
        DisplayUtil.init(sInstance);
        DbManager.init(sInstance);
        DeviceUuidFactory.randomUUID(sInstance);
        // Each init call builds a new client and replaces the stored one.
        mRxBleClient = RxBleClient.create(sInstance);
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(4)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build()
        );
        registerPhoneStateListener();

        // Logs go only to files, which are kept for three days and named with the user id read
        // from preferences, so this must come after the preferences init above.
        LogUtils.getConfig().setConsoleSwitch(false);
        LogUtils.getConfig().setLog2FileSwitch(true);
        LogUtils.getConfig().setSaveDays(3);
        LogUtils.getConfig().setFilePrefix(SharedPreferencesUtil.getInstance().getUserId());

        CrashUtils.init(new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(CrashUtils.CrashInfo crashInfo) {
                LogUtils.file(C.LOG_CRASH_INFO, crashInfo.toString());
            }
        });

        initializeRxJavaException();
    }


    private void initializeRxJavaException() {
        try {
            // Errors RxJava cannot deliver to a subscriber reach this handler and are logged
            // instead of being rethrown; the empty-string concatenation logs a null message as
            // "null".
            RxJavaPlugins.setErrorHandler(throwable -> {
                LogUtils.e("RxJavaException", "" + throwable.getMessage());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return sInstance;
    }

    public RxBleClient getRxBleClient(Context context) {
        return mRxBleClient;
    }


    /**
     * Call states reach the watch's incoming-call reminder through CustomPhoneStateListener.
     */
    private void registerPhoneStateListener() {
        mTelephonyManager = (TelephonyManager) sInstance.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(new CustomPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }
}

package com.miveren.partybuild;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.dorsaren.bocloudbohealthy.BoHealthyOptions;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.BoCommonOptions;
import com.ellatro.in.EhuiApplication;
import com.miveren.partybuild.handler.CrashHandler;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.global.AppConfig;

import java.lang.reflect.Method;

/**
 * The Application that the manifest names. It sets the AppConfig values the partybuild app runs
 * with (nothing else assigns them), starts the qixin core as a library (RuixinApp must not be the
 * Application itself: it hands getApplicationContext on to the one it is given), registers the
 * route tables, installs the crash handler and starts the health and meetings modules.
 */
public class PBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.APP_EVIROMENT = AppConfig.APP_PARTYBUILD;
        AppConfig.APP_EVIROMENT_PARTY = true;
        AppConfig.EVIROMENT = AppConfig.EVIROMENT_PROD;
        AppConfig.BUILD_TYPE = "release";
        AppConfig.FLAVOR = "partybuild";
        AppConfig.GUIDEPAGE = true;
        // The core starts the IM connection at login only for this value (the app has chats).
        AppConfig.APP_EVIRMENT_NO_IM = 1;
        new RuixinApp().initAsLibrary(this);
        initRouter();
        new CrashHandler(this).init();
        BoCommonOptions.getInstance().init(this);
        BoHealthyOptions.getInstance().init(this);
        BoHSdkManager.getInstance().init(this);
        EhuiApplication.init(this);
    }

    /**
     * Registers the route tables by name, as the arouter-register build plugin does inside
     * LogisticsCenter, so that ARouter.init finds them without scanning the installed APK.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Root$$app"}) {
                register.invoke(null, Consts.ROUTE_ROOT_PAKCAGE + "." + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}

package com.miveren.qixin;

import android.app.Application;

import com.miveren.qixin.utils.global.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the messaging core the way the app's Application does, against the stand-in server. */
public final class QixinApp {

    private QixinApp() {
    }

    public static Application start() throws Exception {
        StubServer.start();
        AppConfig.FLAVOR = "partybuild";
        AppConfig.BUILD_TYPE = "release";
        AppConfig.EVIROMENT = AppConfig.EVIROMENT_PROD;
        AppConfig.APP_EVIROMENT = AppConfig.APP_PARTYBUILD;
        AppConfig.APP_EVIROMENT_PARTY = true;
        AppConfig.APP_EVIRMENT_NO_IM = 0;
        Application app = RuntimeEnvironment.getApplication();
        new RuixinApp().initAsLibrary(app);
        return app;
    }

    /** Waits up to 10 s for the condition, running the main looper meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

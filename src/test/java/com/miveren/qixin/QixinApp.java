package com.miveren.qixin;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;

import com.miveren.qixin.utils.global.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the messaging core the way the app's Application does, against the stand-in server. */
public final class QixinApp {

    private QixinApp() {
    }

    public static Application start() throws Exception {
        StubServer.start();
        rearmEventBus();
        AppConfig.FLAVOR = "partybuild";
        AppConfig.BUILD_TYPE = "release";
        AppConfig.EVIROMENT = AppConfig.EVIROMENT_PROD;
        AppConfig.APP_EVIROMENT = AppConfig.APP_PARTYBUILD;
        AppConfig.APP_EVIROMENT_PARTY = true;
        AppConfig.APP_EVIRMENT_NO_IM = 1;
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the task list names its top activity: screens that earlier tests left
        // open hear a kick-off but are not on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "none");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        new RuixinApp().initAsLibrary(app);
        return app;
    }

    /** Logs out whoever is in, then logs the user in and waits for the IM; "ok" or the refusal's message. */
    public static String login(String name, String password) throws Exception {
        rearmEventBus();
        com.miveren.qixin.service.manager.RuixinAccountManager account =
                com.miveren.qixin.service.manager.RuixinInstance.getInstance().getRuixinAccountManager();
        account.onLogout(true);
        await(() -> !com.miveren.qixin.service.manager.RuixinInstance.getInstance().isReady());
        java.util.concurrent.atomic.AtomicReference<String> outcome = new java.util.concurrent.atomic.AtomicReference<>();
        account.onLogin(name, password, com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType.ACCOUNT,
                new com.miveren.qixin.service.manager.RuixinAccountManager.LoginCallback() {
                    @Override
                    public void onSuccess(boolean reLogin) {
                        outcome.set("ok");
                    }

                    @Override
                    public void onFail(String message) {
                        outcome.set(message);
                    }

                    @Override
                    public void onAuthFail(String message) {
                        outcome.set(message);
                    }
                });
        await(() -> outcome.get() != null);
        if ("ok".equals(outcome.get())) {
            // the app connects the IM after the login: a logout before that would be undone by it
            await(() -> com.miveren.qixin.service.manager.RuixinInstance.getInstance().isReady());
        }
        return outcome.get();
    }

    /**
     * Robolectric empties the main looper between tests. A delivery that EventBus had queued there
     * is dropped while its poster still counts on it, and every later event for the main thread
     * would wait behind it (a device's looper is never emptied): the poster is woken again.
     */
    public static void rearmEventBus() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        android.os.Handler poster = (android.os.Handler) field.get(org.greenrobot.eventbus.EventBus.getDefault());
        poster.sendMessage(poster.obtainMessage());
    }

    /**
     * Waits up to 30 s (a loaded machine is slow) for the condition, running the main looper meanwhile
     * as promptly as a device's runs: what a background thread posts there runs within a millisecond.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(1);
        }
    }
}

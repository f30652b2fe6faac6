package com.miveren.rfutils.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application that the other utils read from; {@link #init} runs once at start-up.
 */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
        ActivityUtils.track(application);
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return app;
    }

    static Context context() {
        return getApp().getApplicationContext();
    }
}

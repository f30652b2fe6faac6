package com.miveren.qixin.subapps.qiyu;

import android.app.Application;

/**
 * The customer-service sub-app. Its chat SDK is not part of this build: start-up only records
 * the application, so the sub-app knows it was set up.
 */
public final class QiYuSubApplication {

    private static Application application;

    private QiYuSubApplication() {
    }

    public static void initSDK(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}

/*
 * Stand-in for the Umeng analytics SDK. The served jar (com.umeng.umsdk:common) has classes that
 * the JVM's verifier rejects (no stack map frames), so it cannot run under Robolectric; no
 * analytics service is reached here: init keeps the settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }

    public static boolean isInit() {
        return channel != null;
    }

    public static String getAppKey() {
        return appKey;
    }
}

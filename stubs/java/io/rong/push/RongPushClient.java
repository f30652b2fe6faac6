/*
 * Stand-in for the RongCloud push SDK (not served by any registry). No push service exists here:
 * it keeps the configuration and clears the notifications it would have posted.
 */
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

public final class RongPushClient {

    private static PushConfig config;

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig pushConfig) {
        config = pushConfig;
    }

    public static PushConfig getPushConfig() {
        return config;
    }

    public static void clearAllPushNotifications(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** Reports that a push notification was opened; with no push service there is no one to tell. */
    public static void recordNotificationEvent(String pushId) {
    }
}

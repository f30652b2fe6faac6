/*
 * Creates a low-importance notification channel on Android 8 and later when constructed, then
 * builds ongoing notifications tied to that channel; older versions build them without a channel.
 */
package com.dorsaren.bocloudbohealthy.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Builds the module's ongoing notifications (the workout location one) on its own channel.
 */
public class NotificationUtils {
    /**
     * The constructor and getNotification must use the same id so notifications land in the
     * channel created here.
     */
    private static final String CHANNEL_ID = "bohealthy_location";
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates that channel, so building several
            // of these does not add channels.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BoHealthy", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public Notification getNotification(String title, String content, int icon) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
        // setOngoing keeps the user from swiping it away; setWhen stamps the build time.
        return builder.setContentTitle(title).setContentText(content).setSmallIcon(icon)
                .setOngoing(true).setWhen(System.currentTimeMillis()).build();
    }
}

package com.miveren.qixin.module.manager.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.miveren.qixin.service.manager.RuixinInstance;

/**
 * Which messages may post a notification, per account: the global switch ("all"), the
 * switch for when the app is offline ("offline"), and one switch per muted conversation (its id).
 * A switch nobody set is on.
 */
public final class NotificationManager {

    private final Context context;

    private NotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationManager getInstance(Context context) {
        return new NotificationManager(context);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("notification_sender_" + RuixinInstance.getInstance().getRuixinAccount().userId(),
                Context.MODE_PRIVATE);
    }

    public Boolean isNotificationSender(String key) {
        return preferences().getBoolean(key, true);
    }

    /** Turns a switch on (send) or off (mute). */
    public void insertOrUpdateNotificationSender(String key, boolean send) {
        preferences().edit().putBoolean(key, send).apply();
    }

    /** Whether a message of this kind (1 chat, 2 group, 4 mail) from id may post a notification. */
    public io.reactivex.Observable<Boolean> notifyStatusService(int type, String id) {
        return io.reactivex.Observable.fromCallable(() -> isNotificationSender(id));
    }
}

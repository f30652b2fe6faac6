package com.miveren.qixin.module.manager.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.miveren.qixin.service.manager.RuixinInstance;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;

/**
 * Which messages may post a notification, per account: the global switch ("all"), the
 * switch for when the app is offline ("offline"), and one switch per muted conversation (its id).
 * A switch nobody set is on.
 */
public final class NotificationManager {

    /** The switch's stores, one after the other: a later tap is never overtaken by an earlier one. */
    private static final ExecutorService SWITCH_STORES = Executors.newSingleThreadExecutor();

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

    /** What a switch is kept for: one conversation. */
    public enum NotifyType {
        ENTITY
    }

    /** Whether the conversation (type 1 chat, 2 group, 4 mail) is muted, as the server keeps it. */
    public Observable<Boolean> notifyStatusService(int type, String id) {
        return Observable.fromCallable(() -> RuixinInstance.getInstance().getRestfulApi().getCommonApi()
                .getNotifySettings(RuixinInstance.getInstance().getRuixinAccount().userId(), type, id));
    }

    /** Mutes (blocked) or unmutes the conversation's notifications on this device. */
    public void insertOrUpdateNotificationSender(String key, NotifyType type, boolean blocked) {
        insertOrUpdateNotificationSender(key, !blocked);
    }

    /** Stores the conversation's mute switch on the server, in the background, in the order set. */
    public void updataSwich(int type, String id, NotifyType notifyType, boolean blocked) {
        String user = RuixinInstance.getInstance().getRuixinAccount().userId();
        SWITCH_STORES.execute(() -> RuixinInstance.getInstance().getRestfulApi().getCommonApi()
                .setNotifySettings(user, type, id, blocked ? 1 : 0));
    }

    /** Forgets the conversation's switch (after leaving it). */
    public void releaseNotificationStatusBean(String key) {
        preferences().edit().remove(key).apply();
    }
}

/*
 * Posts and cancels Android notifications, gated by three per-user switches: message alerts on or
 * off, sound, and vibration. init gets the system NotificationManager, onLogin loads the switches
 * from a preferences file for that user, and the setters keep memory and the file in step. There
 * are two posting paths. One builds a notification and picks a channel id from the switches; the
 * other takes a ready Notification and ORs sound or vibration defaults into it. In both, sound and
 * vibration are applied at most once per 20-second window through the shared isSendTime timestamp,
 * and sendMessageNotification feeds the building path for chat messages.
 */
package com.miveren.qixin.module.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.rfutils.utils.LogUtils;

public class NotificationSender extends RuixinBaseModuleManager {

    /**
     * Channel ids handed to NotificationCompat.Builder; the building path picks one of these four
     * from the voice and shock switches and the 20-second window.
     */
    public static final String CHANNEL_SHOCK = "channel_shock";
    public static final String CHANNEL_VOICE = "channel_voice";
    public static final String CHANNEL_VOICE_AND_SHOCK = "channel_voice_shock";
    public static final String CHANNEL_NON = "channel_non";
    private static final String TAG = NotificationSender.class.getName();

    /**
     * Filled in init, or lazily from the context passed to a posting method if still null at that
     * point.
     */
    private android.app.NotificationManager notificationManager;

    private SharedPreferences sp;
    //是否消息提醒
    private boolean isMessage = true;
    //是否声音提醒
    private boolean isVoice = true;
    //是否震动提醒
    private boolean isShock = true;

    /**
     * Written by each post on the building path and read right after by the Builder; as a field it
     * keeps its last value between calls.
     */
    private String channelId;

    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);

        notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onLogin(String userId, String loginJson) {
        super.onLogin(userId, loginJson);

        // The preferences file is named after the user id, so each account keeps its own switches,
        // and each unset switch reads as true. Before login sp is null, the fields keep their
        // initial true values, and the setters change memory only.
        sp = mContext.getSharedPreferences(userId, Context.MODE_MULTI_PROCESS);
        isMessage = sp.getBoolean("isMessage", true);
        isVoice = sp.getBoolean("isVoice", true);
        isShock = sp.getBoolean("isShock", true);
    }

    /**
     * canNotify has three states: null and TRUE both go on to post, FALSE drops the call; the
     * message switch is checked later inside setNotification.
     */
    public void createNotification(int id, Boolean canNotify,Context context,String infoTitle,String infoText,
                                 Bitmap infoIcon,int infoImage,long timeStamp,Boolean autoCancel,PendingIntent pendingNotificationIntent) {
        if (canNotify != null) {
            if (canNotify) {
                setNotification(id,context,infoTitle,infoText,
                        infoIcon,infoImage,timeStamp,autoCancel,pendingNotificationIntent);
            }
        } else {
            setNotification(id,context,infoTitle,infoText,
                    infoIcon,infoImage,timeStamp,autoCancel,pendingNotificationIntent);
        }
    }

    private void setNotification(int id,Context context,String infoTitle,String infoText,
                                    Bitmap infoIcon,int infoImage,long timeStamp,Boolean autoCancel,PendingIntent pendingNotificationIntent) {
        // With message alerts off nothing is posted, and isSendTime is not called, so the
        // 20-second window is not touched.
        if (isMessage) {
            // The four flag pairs are mutually exclusive and && short-circuits, so isSendTime runs
            // exactly once per call. Within 20 seconds of the last accepted call no branch matches
            // and channelId stays CHANNEL_NON.
            channelId = CHANNEL_NON;
            if (isVoice && isShock && isSendTime()) {
                //只要震动和声音
                channelId = CHANNEL_VOICE_AND_SHOCK;
            }

            if (isVoice && !isShock && isSendTime()) {
                //只要声音
                channelId = CHANNEL_VOICE;
            }


            if (!isVoice && isShock && isSendTime()) {
                //只要震动
                channelId = CHANNEL_SHOCK;
            }


            if (!isVoice && !isShock && isSendTime()) {
                //都不要
                channelId = CHANNEL_NON;
            }
            // No sound or vibration defaults are set on the builder; only the channel id chosen
            // above changes with the switches.
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(infoTitle)
                    .setContentText(infoText)
                    .setLargeIcon(infoIcon)
                    .setSmallIcon(infoImage)
                    .setWhen(timeStamp)
                    .setAutoCancel(autoCancel)
                    .build();
            notification.contentIntent = pendingNotificationIntent;
            if (notificationManager == null) {
                notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // %x prints the defaults bitmask in hex, so DEFAULT_ALL (all bits set) logs as
            // ffffffff.
            LogUtils.d(TAG, "notification.defaults = %x ", notification.defaults);
            // Posting with an id that is already shown replaces that notification instead of
            // adding another.
            notificationManager.notify(id, notification);

        }
    }


    /**
     * Same null/TRUE/FALSE rule as createNotification, but for a Notification the caller has
     * already built.
     */
    public void sendNotification(int id, Boolean canNotify,Context context, Notification notification) {
        if (canNotify != null) {
            if (canNotify) {
                setNotification(id,context,notification);
            }
        } else {
            setNotification(id,context,notification);
        }
    }

    private void setNotification(int id,Context context, Notification notification) {
        if (isMessage) {
            // Unlike the building path, there is no branch for both switches off, so isSendTime is
            // not called then and the window is not restarted; the flags are ORed into whatever
            // defaults the caller already set.
            if (isVoice && isShock && isSendTime()) {
                //只要震动和声音
                notification.defaults |= Notification.DEFAULT_ALL;
            }

            if (isVoice && !isShock && isSendTime()) {
                //只要声音
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (!isVoice && isShock && isSendTime()) {
                //只要震动
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }


            if (notificationManager == null) {
                notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            LogUtils.d(TAG, "notification.defaults = %x ", notification.defaults);
            notificationManager.notify(id, notification);

        }
    }

    /**
     * Removes the notification posted under that id, such as the conversation-id hashCode used by
     * sendMessageNotification.
     */
    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    public boolean isMessage() {
        // Only this getter re-reads the stored value, so a value changed in the file by another
        // writer shows here but not in isVoice or isShock.
        if (sp != null) {
            isMessage = sp.getBoolean("isMessage", true);
        }
        return isMessage;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public boolean isShock() {
        return isShock;
    }

    public void setMessage(boolean isMessage) {
        this.isMessage = isMessage;
        if (sp != null) {
            // apply updates the in-memory preferences at once and writes the file in the
            // background.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isMessage", isMessage);
            editor.apply();
        }
    }

    public void setVoice(boolean isVoice) {
        this.isVoice = isVoice;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isVoice", isVoice);
            editor.apply();
        }

    }

    public void setShock(boolean isShock) {
        this.isShock = isShock;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isShock", isShock);
            editor.apply();
        }
    }
    /**
     * Time of the last accepted alert; starting at 0 makes the first isSendTime call succeed.
     */
    private long currentBackPressedTime = 0;
    private static final int ALERT_INTERVAL_MILLIS = 20000; //提醒时间间隔
    //判断时间
    private boolean isSendTime() {
        // The test is strictly greater: with the last alert at 100000 ms, a call at 120000 ms gets
        // false, and one at 120001 ms gets true and moves the mark to the current time.
        if (System.currentTimeMillis() - currentBackPressedTime > ALERT_INTERVAL_MILLIS) {   //大于20秒
            currentBackPressedTime = System.currentTimeMillis();
            return true;
        } else { // 不大于20秒
            return false;
        }

    }

    /** Whether official-account notifications show the account's picture. */
    public Boolean isReadFigure() {
        // Before login there is no preferences file, so this and isCalcReadNumber both answer
        // true; an unset key also reads as true.
        return sp == null || sp.getBoolean("isReadFigure", true);
    }

    /** Whether official-account notifications count the unread pushes. */
    public Boolean isCalcReadNumber() {
        return sp == null || sp.getBoolean("isCalcReadNumber", true);
    }

    /**
     * Posts a push of a conversation (one notification per conversation): tapping it opens the
     * app with the conversation id and the extra value; readFigure shows the picture, readCalc
     * shows the conversation's unread count.
     */
    public void sendMessageNotification(Bitmap icon, boolean ongoing, com.miveren.qixin.storage.db.entity.BaseChatMessage message,
                                        String text, String extra, Boolean readCalc, Boolean readFigure, String title) {
        // The app's launcher intent is the tap target; if the package has none, an empty intent is
        // used instead.
        android.content.Intent open = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (open == null) {
            open = new android.content.Intent();
        }
        open.putExtra("extra", extra);
        open.putExtra("conversationId", message.getConversationId());
        // The conversation id's hashCode is the request code here and the notification id below,
        // so a new push for the same conversation replaces the old notification, and
        // FLAG_UPDATE_CURRENT refreshes the extras of its pending intent.
        PendingIntent pending = PendingIntent.getActivity(mContext, message.getConversationId().hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String body = text;
        // A count is shown only when readCalc is TRUE and more than one message is unread: 3
        // unread turns "hi" into "[3] hi", while 1 unread leaves "hi" unchanged.
        if (Boolean.TRUE.equals(readCalc)) {
            int unread = com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager.getInstance(mContext)
                    .queryUnreadMessagesByConversationId(message.getAccount(), message.getConversationId()).size();
            body = (unread > 1 ? "[" + unread + "] " : "") + text;
        }
        // canNotify is null, so only the message switch gates this post. A readFigure of null or
        // TRUE keeps the icon, a missing server time falls back to now, and ongoing messages are
        // not auto-cancelled on tap.
        createNotification(message.getConversationId().hashCode(), null, mContext, title, body,
                Boolean.FALSE.equals(readFigure) ? null : icon, com.miveren.qixin.R.drawable.ic_launcher_small,
                message.getMsgServerTime() == null ? System.currentTimeMillis() : message.getMsgServerTime(), !ongoing, pending);
    }
}

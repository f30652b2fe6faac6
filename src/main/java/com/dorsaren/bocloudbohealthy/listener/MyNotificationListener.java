/*
 * A notification listener service that runs a music controller for its whole lifetime and forwards
 * the text of notifications from selected apps through BoHSdkManager.sendNotification.
 * BoHealthyUtils.isNotification decides, for each numbered app slot, whether a package counts.
 * Each slot then sends under a fixed package label, and some slots rebuild the text from the
 * notification extras. Slots 8 and 12 are checked after the main chain, independently of ticker
 * text.
 */
package com.dorsaren.bocloudbohealthy.listener;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.smable3.music.MusicControllerCompat;

public class MyNotificationListener extends NotificationListenerService {
    private static final String TAG_NOTI = "NotificationListener";

    /**
     * Created and launched in onCreate and exited in onDestroy; the null check in onDestroy keeps
     * exit from running on an unset field.
     */
    private MusicControllerCompat musicControllerCompat;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.v(TAG_NOTI, "onCreate");
        musicControllerCompat = MusicControllerCompat.Companion.newInstance();
        musicControllerCompat.launch(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG_NOTI, "onDestroy");
        if (musicControllerCompat != null) {
            musicControllerCompat.exit();
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        LogUtils.d(TAG_NOTI, "onNotificationRemoved");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        LogUtils.i("onNotificationPosted");
        Notification notification = sbn.getNotification();
        String pkgName = sbn.getPackageName();
        BoHSdkManager instance = BoHSdkManager.getInstance();
        if (notification != null) {
            if (StringUtils.equals("com.android.incallui", pkgName) || StringUtils.equals("com.android.server.telecom", pkgName)) {
            }
        }
        if (notification != null) {
            // Notifications without ticker text skip the whole slot chain, and for the rest the
            // ticker text is the default content that gets sent.
            if (notification.tickerText != null) {
                String content = notification.tickerText.toString();
                LogUtils.d( "检测到通知：" + pkgName);
            // The else-if chain stops at the first slot that matches, so a package matched by two
            // slots is sent only once, under the earlier label.
            if (BoHealthyUtils.isNotification(1L, pkgName)) {
                instance.sendNotification("com.android.mms", content, "");
            } else if (BoHealthyUtils.isNotification(2L, pkgName)) {
                instance.sendNotification("com.tencent.mm", content, "");
            } else if (BoHealthyUtils.isNotification(3L, pkgName)) {
                instance.sendNotification("com.tencent.mobileqq", content, "");
            } else if (BoHealthyUtils.isNotification(4L, pkgName)) {
                instance.sendNotification("com.twitter.android", content, "");
            } else if (BoHealthyUtils.isNotification(5L, pkgName)) {
                instance.sendNotification("com.facebook.katana", content, "");
            } else if (BoHealthyUtils.isNotification(6L, pkgName)) {
                // For slot 6 the last android.textLines entry replaces the ticker text, prefixed
                // by the title: title Team with lines [a, b] gives Team:b.
                CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get("android.textLines");
                if (textLines != null && textLines.length > 0) {
                    content = (sbn.getNotification().extras.get("android.title") + ":" + textLines[textLines.length - 1].toString());
                }
                instance.sendNotification("com.whatsapp", content, "");
            } else if (BoHealthyUtils.isNotification(7L, pkgName)) {
                instance.sendNotification("com.instagram.android", content, "");
            } else if (BoHealthyUtils.isNotification(9L, pkgName)) {
                // Slot 9 is forwarded only when the posting carries a tag.
                if (sbn.getTag() != null) {
                    instance.sendNotification("jp.naver.line.android", content, "");
                }
            } else if (BoHealthyUtils.isNotification(10L, pkgName)) {
                // Slot 10 appends android.text to the ticker text when present, so ticker X and
                // text Y give X:Y.
                if (sbn.getNotification().extras.get("android.text") != null) {
                    content = sbn.getNotification().tickerText.toString() + ":" + sbn.getNotification().extras.get("android.text");
                } else {
                    content = sbn.getNotification().tickerText.toString();
                }
                instance.sendNotification("com.google.android.gm", content, "");
            } else if (BoHealthyUtils.isNotification(11L, pkgName)) {
                instance.sendNotification("com.skype.raider", content, "");
            }
            }
        }
        // Slot 8 is checked even when the notification has no ticker text, and it sends only when
        // android.textLines is non-empty, using the title:last-line form.
        if (BoHealthyUtils.isNotification(8L, pkgName)) {
            LogUtils.d(  "检测到通知：" + pkgName);
            String content = null;
            CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get("android.textLines");
            if (textLines != null && textLines.length > 0) {
                content = (sbn.getNotification().extras.get("android.title") + ":" + textLines[textLines.length - 1].toString());
                instance.sendNotification("com.linkedin.android", content, "");
            }
        }
        // Slot 12 can send twice for one posting: first android.text on its own, then the
        // title:last-line form when text lines exist.
        if (BoHealthyUtils.isNotification(12L, pkgName)) {
            LogUtils.d(  "检测到通知：" + pkgName);
            String content = null;
            CharSequence[] textLines = (CharSequence[]) sbn.getNotification().extras.get("android.textLines");
            if (notification.extras.get("android.text") != null) {
                content = notification.extras.get("android.text").toString();
                instance.sendNotification("com.microsoft.office.outlook", content, "");
            }
            if (textLines != null && textLines.length > 0) {
                content = (sbn.getNotification().extras.get("android.title") + ":" + textLines[textLines.length - 1].toString());
                instance.sendNotification("com.microsoft.office.outlook", content, "");
            }
        }
    }

}

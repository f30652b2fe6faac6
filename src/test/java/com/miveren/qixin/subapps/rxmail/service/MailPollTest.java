package com.miveren.qixin.subapps.rxmail.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBAccountConfigManager;
import com.miveren.qixin.subapps.rxmail.database.provider.RMDBAccountConfig;
import com.miveren.qixin.utils.global.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubserver.MailServer;

/**
 * At boot the poll service starts and tells of each new mail in zhangsan's mailbox once. The
 * mail link runs TLS in the JDK's own provider, whose setup fails while Robolectric's Conscrypt
 * stands first among the providers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailPollTest {

    @Test
    public void bootStartsPollingAndNewMailIsNotified() throws Exception {
        Application app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        AppConfig.APP_EVIROMENT_PARTY = false;   // the partybuild flavour shows no mail notification
        RMDBAccountConfigManager.getInstance(app).insert(new RMDBAccountConfig("zhangsan", "zhangsan@cnpc.example", "Pass1234",
                "127.0.0.1", MailServer.PORT, "0x200", 200));
        MailServer.deliver("zhangsan@cnpc.example", "李四", "lisi@cnpc.example", "周会通知");

        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PollService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PollService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        QixinApp.await(() -> shadowOf(notifications).getNotification(0) != null);
        assertEquals("[邮件]李四：周会通知", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        // the next polls find nothing new: the notification is not posted again
        notifications.cancelAll();
        Thread.sleep(600);
        QixinApp.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());

        // a subject and a name in encoded words (RFC 2047), as mail programs send them
        MailServer.deliver("zhangsan@cnpc.example", "=?UTF-8?Q?=E7=8E=8B=E4=BA=94?=", "wangwu@cnpc.example", "=?UTF-8?B?5pyI5bqm5oC757uT?=");
        QixinApp.await(() -> shadowOf(notifications).getNotification(0) != null);
        assertEquals("[邮件]王五：月度总结", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}

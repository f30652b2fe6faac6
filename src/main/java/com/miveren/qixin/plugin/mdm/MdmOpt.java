/*
 * Shared helpers for device-management actions: stopping two background services, posting a
 * notification, ending the process and logging the user out. Only the application context is kept.
 * closeServices and logout are synchronized on the instance, so two calls on the same MdmOpt do
 * not overlap.
 */
package com.miveren.qixin.plugin.mdm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.backlog.umapp.service.CoreService;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;

public final class MdmOpt {
    Context mContext = null;

    public MdmOpt(Context context) {
        // Keeping the application context means the instance does not hold on to whichever
        // component created it.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 同步锁，关闭相关服务
     */
    public synchronized void closeServices() {
        /**
         * 关闭相应的服务
         */
        // CoreService
        Intent stopCoreServiceIntent = new Intent(this.mContext, CoreService.class);
        mContext.stopService(stopCoreServiceIntent);
        // PollService 邮件轮询服务
        Intent pollServiceIntent = new Intent().setClassName(this.mContext, "com.miveren.qixin.subapps.rxmail.service.PollService");
        mContext.stopService(pollServiceIntent);
    }

    protected void showNotification(String title, String text) {
        // On Android 8 and later, a notification posted to a channel id that was never created is
        // not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext, "channel_voice_shock");
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_launcher_small);
        builder.setTicker(title);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE); //通知管理器
        // The fixed tag "mdm" and id 0 mean each new MDM notification replaces the previous one.
        notificationManager.notify("mdm", 0, builder.build());
    }

    protected void exitApp() {

        // Ends the whole process at once, with status 0.
        System.exit(0);

    }

    public synchronized void logout() {
        // 清理好友申请消息及所有通知
        RuixinApp.getInstance().setAddFriendMsg("");
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification of the app, including any "mdm" notification posted
        // by showNotification.
        nm.cancelAll();

        // 退出IT社区，把信息置回默认
        ITCommunityEngine.getInstance().onUserLogout(RuixinApp.getInstance().getAccountName());

        // 清除所有用户的信息以及状态
        RuixinApp.getInstance().clear();

        // The account manager logout runs last, after the app-level user state has been cleared.
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
    }

}

/*
 * Starts the app's background services once the device reports that boot has finished. On that
 * broadcast it starts the mail polling service and the push service at once. It then hands a
 * preference lookup to the shared thread pool, which starts the step counter service only when a
 * flag stored for the current user's email is true. Each start is a foreground start on Android O
 * and newer and a plain start before that.
 */
package com.miveren.qixin.subapps.rxmail.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.widget.stepcounter.StepService;
import com.miveren.rfutils.utils.LogUtils;
import com.xiaomi.push.service.XMPushService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    @Override
    public void onReceive(Context context, Intent intent) {
        // boot
        if (intent.getAction().equals(ACTION)) {
            Intent pollServiceIntent = new Intent(context, PollService.class);
            // From Android O on, a service started this way must call startForeground soon
            // afterward, which PollService does in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtils.e("startForegroundService", "PollService");
                context.startForegroundService(pollServiceIntent);
            } else {
                context.startService(pollServiceIntent);
            }
            Intent pushIntent = new Intent(context, XMPushService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtils.e("startForegroundService", "XMPushService");
                context.startForegroundService(pushIntent);
            } else {
                context.startService(pushIntent);
            }
            RuixinThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The file maps an email to a boolean, and a missing entry reads as false, so
                    // the step service stays off for a user who never set it.
                    SharedPreferences stepPrefs = context.getSharedPreferences("stepStartCount", Context.MODE_PRIVATE);
                    if (stepPrefs.getBoolean(RuixinApp.getInstance().getEmail(), false)) {
                        Intent stepServiceIntent = new Intent(context, StepService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService", "StepService");
                            context.startForegroundService(stepServiceIntent);
                        } else {
                            context.startService(stepServiceIntent);
                        }
                    }
                }
            });
        }
    }
}

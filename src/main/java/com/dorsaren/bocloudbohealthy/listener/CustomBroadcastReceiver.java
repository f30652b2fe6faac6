/*
 * Receives phone-state broadcasts and, when device entity 3 holds the note value 开, forwards
 * ringing calls and their end to BoHSdkManager. The entity is loaded from the database on every
 * broadcast, before the intent action is even checked.
 */
package com.dorsaren.bocloudbohealthy.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.DeviceEntity;

public class CustomBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceEntity hangUp =  DbManager.getDaoSession().getDeviceEntityDao().load(3L);

        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogUtils.d("clx", "来电状态发生变化" + state);
            if (hangUp != null && "开".equals(hangUp.getNotesStr())) {
                // Broadcasts without an incoming-number extra are ignored entirely, so neither
                // branch below runs for them.
                if (incomingNumber != null ) {
                    // Idle or off-hook means the ringing phase is over: code 1 is sent with empty
                    // fields, then the number and the current time go to readMissCal.
                    if (StringUtils.equals(TelephonyManager.EXTRA_STATE_IDLE, state) || StringUtils.equals(TelephonyManager.EXTRA_STATE_OFFHOOK, state)) {
                        BoHSdkManager.getInstance().sendCall(1, "", "");
                        BoHSdkManager.getInstance().readMissCal(incomingNumber == null ? "" : incomingNumber, System.currentTimeMillis());
                    } else {
                        // Any other state, which among the platform's three phone states is
                        // ringing, sends code 0 with the caller's number and the label 来电提醒.
                        BoHSdkManager.getInstance().sendCall(0, incomingNumber == null ? "" : incomingNumber, "来电提醒");
                    }
                }
            }
        }
    }


}

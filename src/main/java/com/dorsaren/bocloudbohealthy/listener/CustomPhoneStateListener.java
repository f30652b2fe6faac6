/*
 * Listens for call-state changes and, when device entity 3 holds the note value 开, passes the
 * number to BoHSdkManager.readContacts with code 101 for ringing and code 102 for idle or
 * off-hook.
 */
package com.dorsaren.bocloudbohealthy.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.DeviceEntity;

public class CustomPhoneStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // A null number returns before the settings lookup and before super.onCallStateChanged is
        // reached.
        if (incomingNumber == null) {
            return;
        }
        DeviceEntity hangUp =  DbManager.getDaoSession().getDeviceEntityDao().load(3L);
        LogUtils.d("clx", "------state：" + state);
        if (hangUp != null && "开".equals(hangUp.getNotesStr())) {
            // States other than the three listed match no case, so nothing is sent for them.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    BoHSdkManager.getInstance().readContacts(incomingNumber, true, 102, "");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    BoHSdkManager.getInstance().readContacts(incomingNumber, true, 101, "");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    BoHSdkManager.getInstance().readContacts(incomingNumber, true, 102, "");
                    break;
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}

/*
 * Stand-in for the Xiaomi push SDK's service (not served; a push service is not rebuilt): the
 * boot receiver starts it, and here it only runs, receiving nothing.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.miveren.qixin.subapps.backlog.umapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The backlog sub-app's background service; MDM stops it on lock and wipe. */
public class CoreService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

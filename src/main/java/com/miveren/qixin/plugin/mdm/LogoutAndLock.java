package com.miveren.qixin.plugin.mdm;

import android.content.Context;

import com.miveren.qixin.plugin.security.mdm.lock.LockDevice;

/** An MDM lock pushed while logged in: lock, then log the user out. */
public class LogoutAndLock implements LockDevice {

    private final LockApp lockApp;
    private final MdmOpt mMdmOpt;

    public LogoutAndLock(Context context) {
        this.lockApp = new LockApp(context);
        this.mMdmOpt = new MdmOpt(context);
    }

    @Override
    public void lock() {
        lockApp.lock();
        mMdmOpt.logout();
    }
}

package com.miveren.qixin.plugin.mdm;

import android.content.Context;

import com.miveren.qixin.plugin.security.mdm.CleanDevice;

/** An MDM wipe pushed while logged in: log the user out, then wipe the app's data. */
public class LogoutAndClean implements CleanDevice {

    private final CleanApp cleanApp;
    private final MdmOpt mMdmOpt;

    public LogoutAndClean(Context context) {
        this.mMdmOpt = new MdmOpt(context);
        this.cleanApp = new CleanApp(context, mMdmOpt);
    }

    @Override
    public void cleanDevice() {
        mMdmOpt.logout();
        cleanApp.cleanDevice();
    }
}

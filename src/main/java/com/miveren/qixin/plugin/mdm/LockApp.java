package com.miveren.qixin.plugin.mdm;

import android.content.Context;

import com.miveren.qixin.R;
import com.miveren.qixin.plugin.security.mdm.lock.LockDevice;

/** Locks the app on an MDM order: tells the user and stops the background services. */
public class LockApp implements LockDevice {

    private final Context mContext;
    private final MdmOpt mMdmOpt;

    public LockApp(Context context) {
        this.mContext = context;
        this.mMdmOpt = new MdmOpt(context);
    }

    @Override
    public void lock() {
        mMdmOpt.showNotification(mContext.getString(R.string.mdm_clean_title), mContext.getString(R.string.mdm_lock_message_string));
        mMdmOpt.closeServices();
    }
}

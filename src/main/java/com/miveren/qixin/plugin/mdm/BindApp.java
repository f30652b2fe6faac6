/*
 * Handles a device-binding instruction. It posts a notification titled with the received message,
 * using a fixed content string, then stops background services through MdmOpt.
 */
package com.miveren.qixin.plugin.mdm;

import android.content.Context;
import android.content.res.Resources;

import com.miveren.qixin.R;
import com.miveren.qixin.plugin.security.mdm.IBindDevice;

public class BindApp implements IBindDevice {
    private static final String TAG = "MDM";
    private Context mContext;
    private MdmOpt mMdmOpt;

    public BindApp(Context mContext) {
        this.mContext = mContext;
        this.mMdmOpt = new MdmOpt(mContext);
    }

    /**
     * Lets the caller pass in an MdmOpt it already holds, instead of building a new one from the
     * context.
     */
    public BindApp(Context context, MdmOpt mdmOpt) {
        this.mContext = context;
        this.mMdmOpt = mdmOpt;
    }

    @Override
    public void bind(String message) {
        // 弹出通知
        Resources resources = mContext.getResources();
        mMdmOpt.showNotification(message, resources.getString(R.string.mdm_bind_content));
        /**
         * 关闭相应的服务
         */
        mMdmOpt.closeServices();
    }

}

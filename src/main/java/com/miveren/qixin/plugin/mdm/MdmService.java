package com.miveren.qixin.plugin.mdm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.ui.activity.MDMDialogActivity;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

public class MdmService extends RuixinBaseModuleManager {

    @Override
    public void connected() {
        super.connected();
        // A new listener is registered each time connected() runs.
        listenMdmMessage();
    }

    private void listenMdmMessage() {
        RuixinInstance.getInstance().getConnectionManager().getConnection().addMessageListener(
                new IMessageInterceptor<RuixinMessage>() {
                    @Override
                    public void onProcess(RuixinMessage message) {

                        String data = message.getMsgBody().getData();
                        LogUtils.eTag("mdm", data);

                        // Messages with null data are ignored. Data that is not valid JSON makes
                        // parseObject throw.
                        if (data != null) {
                            JSONObject jsData = JSON.parseObject(data);
                            String operation = jsData.getString("operation");
                            // Any other operation value, or a missing one, ends processing here
                            // without a dialog or a check.
                            if (EmptyUtils.isNotEmpty(operation) && (operation.equals("lockDevice") ||
                                    operation.equals("bindDevice") ||
                                    operation.equals("unbindDevice") ||
                                    operation.equals("deleteData"))) {

                                String msg = null;
                                // Only bindDevice and unbindDevice read a message. lockDevice and
                                // deleteData leave msg null, so no dialog is shown for them.
                                if (operation.equals("bindDevice") || operation.equals("unbindDevice")) {
                                    String extra = jsData.getString("extra");

                                    if (!TextUtils.isEmpty(extra)) {
                                        // extra is itself a JSON string. The text shown is its
                                        // "message" field, so extra {"message":"hi"} yields "hi".
                                        msg = JSON.parseObject(extra).getString("message");
                                    }
                                }

                                moveMainActivityTop(mContext, msg, operation);

                                // A new MdmManager is built for every accepted message, with
                                // LogoutAndLock and LogoutAndClean as its two handlers.
                                MdmManager mdmManager = new MdmManager(mContext, new LogoutAndLock(mContext), new LogoutAndClean(mContext));
                                mdmManager.checkAndLockOrClean(true);
                            }
                        }

                    }
                }, new IMessageFilter<RuixinMessage>() {
                    @Override
                    public boolean accept(RuixinMessage message) {
                        // Both the domain and the event must match. A matching domain with any
                        // other event is rejected.
                        if (message.getMsgBody().getDomain().equals("rx.common") && message.getMsgBody().getEvent().equals("MDMEvent@rx.common")) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void moveMainActivityTop(Context context, String message, String operation) {
        // An empty message shows no dialog. The caller still runs the MdmManager check afterwards.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent dialogIntent = new Intent(context, MDMDialogActivity.class);
        dialogIntent.putExtra("message", message);
        dialogIntent.putExtra("operation", operation);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an Activity.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);

        // 启动对话框后短暂等待
        try {
            // Pauses the calling thread for 1 ms before control returns and the MdmManager check
            // runs.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            LogUtils.e(e);
        }
    }
}

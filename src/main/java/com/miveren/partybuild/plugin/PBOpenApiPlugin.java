/*
 * Exposes two JavaScript-callable plugin methods that forward web page requests to the host's
 * handler as messages. openMegLive checks its two required parameters and attaches a callback
 * object to the parameter JSON, so the message handler can send the result back to the page.
 * openWear forwards its parameters and answers the page with success at once.
 */
package com.miveren.partybuild.plugin;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 开放部分微应用的跳转接口
 */

public class PBOpenApiPlugin extends RXJSPlugin {
    public PBOpenApiPlugin(WebView webView, RXJSHandler h) {
        super(webView, h);
    }

    public interface PBOpenAPICallback {
        void successCallback(JSONObject object);

        void failCallback(String errMsg);
    }

    @PluginAnnotation
    public void openMegLive(final RXJSCommand command) {
        // optString yields an empty string for absent keys, so missing parameters fail the
        // emptiness check below.
        String requireId = command.getParam().optString("requireID");
        String requestUrl = command.getParam().optString("requestUrl");
        final PBOpenAPICallback callback = new PBOpenAPICallback() {
            @Override
            public void successCallback(JSONObject object) {
                sendSuccessResoult(command, object);
            }

            @Override
            public void failCallback(String errMsg) {
                sendFailResult(command, errMsg);
            }
        };
        try {
            // The callback travels inside the parameter object sent as msg.obj, so whoever handles
            // the message can answer the command that started it.
            command.getParam().put("megLiveCallback", callback);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(requireId) && !TextUtils.isEmpty(requestUrl)) {
            Message msg = new Message();
            msg.what = 24576; // 打开活体检测
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        } else
            sendFailResult(command, "参数不全");
    }

    @PluginAnnotation
    public void openWear(final RXJSCommand command) {
        JSONObject param = command.getParam();
        Message msg = new Message();
        msg.what = 24832;
        msg.obj = param;
        mHandler.sendMessage(msg);
        // Success is sent right after queuing, before the handler runs, so it only confirms that
        // the message was sent.
        sendSuccessResoult(command, null);
    }

}

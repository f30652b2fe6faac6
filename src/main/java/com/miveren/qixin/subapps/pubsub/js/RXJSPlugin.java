/*
 * Gives every plugin one way to answer the page. Each public send method names a status and one
 * value, optionally with extras, and the private send builds the JSON answer and posts a script
 * that calls RXJSCallback with the command's callback id and that object. The script is posted to
 * the WebView, so plugins may answer from any thread, and nothing is sent when the WebView or the
 * command is null.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JS bridge's plugins. A plugin's {@code @PluginAnnotation} methods take an
 * {@link RXJSCommand}; their answers go back to the page as a call of
 * {@code RXJSCallback(callbackId, {"status": "success"|"fail"|"progress"|"listener", ...})}.
 */
public class RXJSPlugin {

    protected WebView mWebView;
    protected RXJSHandler mHandler;

    public RXJSPlugin(WebView webView, RXJSHandler handler) {
        this.mWebView = webView;
        this.mHandler = handler;
    }

    public void sendSuccessResoult(RXJSCommand command, JSONObject result) {
        // A null result becomes an empty object, so the page sees "result": {} rather than null.
        send(command, "success", "result", result == null ? new JSONObject() : result, null);
    }

    public void sendFailResult(RXJSCommand command, String message) {
        sendFailResult(command, message, null);
    }

    public void sendFailResult(RXJSCommand command, String message, String responseJson) {
        JSONObject extra = new JSONObject();
        try {
            if (responseJson != null) {
                // The server's answer is stored as a string under "response", not parsed into
                // JSON.
                extra.put("response", responseJson);
            }
        } catch (JSONException ignored) {
        }
        send(command, "fail", "message", message, extra);
    }

    public void sendProgress(RXJSCommand command, float progress, String total) {
        sendProgress(command, progress, total, null);
    }

    public void sendProgress(RXJSCommand command, float progress, String total, String filePath) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("total", total);
            if (filePath != null) {
                extra.put("filePath", filePath);
            }
        } catch (JSONException ignored) {
        }
        // The total goes in as text and the file path under "filePath" when given, with the
        // progress number under "progress".
        send(command, "progress", "progress", (double) progress, extra);
    }

    public void sendListenerResoult(RXJSCommand command, JSONObject result) {
        send(command, "listener", "result", result == null ? new JSONObject() : result, null);
    }

    private void send(RXJSCommand command, String status, String key, Object value, JSONObject extra) {
        if (mWebView == null || command == null) {
            return;
        }
        try {
            // The extras object itself becomes the answer, so status and the value key overwrite
            // any extras with the same names.
            JSONObject answer = extra == null ? new JSONObject() : extra;
            answer.put("status", status);
            // A null value is written as JSON null, so the key is still present.
            answer.put(key, value == null ? JSONObject.NULL : value);
            // quote turns the id into an escaped string literal, and a null id becomes the text
            // "null"; the answer's JSON text also reads as a JavaScript object literal.
            String script = "RXJSCallback(" + JSONObject.quote(String.valueOf(command.getCallbackId())) + "," + answer + ")";
            // evaluateJavascript has to run on the WebView's thread, hence the post; the script's
            // return value is ignored.
            mWebView.post(() -> mWebView.evaluateJavascript(script, null));
        } catch (JSONException ignored) {
        }
    }
}

package com.miveren.qixin.subapps.ehui;

import android.webkit.WebView;

import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.util.EventUtils;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.ui.activity.BrowserActivity;

import org.json.JSONObject;

/**
 * The meetings module's JS plugin: a meeting page enters a meeting (sync the user, find its room,
 * join the call) or plays a meeting's live or recorded video, from the screen that shows the page.
 * Parameters: eventId, djySap (the user's SAP id), name, displayName, isCreate, detailResults.
 */
public class EhuiPlugin extends RXJSPlugin {

    public EhuiPlugin(WebView webView, RXJSHandler handler) {
        super(webView, handler);
    }

    /** The browser's meetings helper (the browser makes it before it registers this plugin); the
     * module is handed the signed-in user's mail address for its "mail to me". */
    private EventUtils events() {
        GlobalVariable.email = RuixinApp.getInstance().getEmail();
        if (BrowserActivity.EHUI_EVENT_UTILS == null) {
            BrowserActivity.EHUI_EVENT_UTILS = new EventUtils(mWebView.getContext());
        }
        return BrowserActivity.EHUI_EVENT_UTILS;
    }

    @PluginAnnotation
    public void eventDetail(RXJSCommand command) {
        JSONObject param = command.getParam();
        String eventId = param.optString("eventId");
        if (eventId.isEmpty()) {
            sendFailResult(command, "eventId is missing");
            return;
        }
        events().eventDetail(eventId, param.optString("djySap"), param.optString("name"),
                param.optString("isCreate", "0"), param.optString("detailResults", "1"));
        sendSuccessResoult(command, null);
    }

    @PluginAnnotation
    public void onLineVideo(RXJSCommand command) {
        JSONObject param = command.getParam();
        String eventId = param.optString("eventId");
        if (eventId.isEmpty()) {
            sendFailResult(command, "eventId is missing");
            return;
        }
        events().onLineVideo(param.optString("djySap"), eventId, param.optString("displayName"), param.optString("isCreate", "0"));
        sendSuccessResoult(command, null);
    }
}

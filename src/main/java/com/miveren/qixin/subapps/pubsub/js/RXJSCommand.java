package com.miveren.qixin.subapps.pubsub.js;

import org.json.JSONObject;

/** One call of a page into the JS bridge: the plugin method, the page's callback id, the parameters. */
public class RXJSCommand {

    private final String name;
    private final String callbackId;
    private JSONObject param;

    public RXJSCommand(String name, String callbackId, JSONObject param) {
        this.name = name;
        this.callbackId = callbackId;
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}

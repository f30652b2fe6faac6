package com.miveren.qixin.subapps.api.model;

import org.json.JSONObject;

/** A page's request to open a sub-app: its id, the module inside it and the other parameters. */
public class SubAppJumpModel {

    private String subAppId;
    private String moudleName;
    private JSONObject params;

    public SubAppJumpModel(String subAppId, String moudleName, JSONObject params) {
        this.subAppId = subAppId;
        this.moudleName = moudleName;
        this.params = params;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public JSONObject getParams() {
        return params;
    }
}

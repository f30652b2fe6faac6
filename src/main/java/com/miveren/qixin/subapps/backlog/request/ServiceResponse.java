package com.miveren.qixin.subapps.backlog.request;

import org.json.JSONObject;

/** A backlog server's answer: its content. */
public class ServiceResponse {

    private final JSONObject content;

    public ServiceResponse(JSONObject content) {
        this.content = content;
    }

    public JSONObject getContent() {
        return content;
    }
}

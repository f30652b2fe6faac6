package com.miveren.qixin.service.network;

import org.json.JSONObject;

/**
 * The document conversion server's answer: {"success": bool, "information": {the converted
 * pages}, "errMessage": why a conversion failed}.
 */
public class AttaBrowserHttpResponse {

    private final JSONObject answer;

    public AttaBrowserHttpResponse(JSONObject answer) {
        this.answer = answer;
    }

    public boolean isSuccess() {
        return answer.optBoolean("success");
    }

    public JSONObject getInformation() {
        JSONObject information = answer.optJSONObject("information");
        return information == null ? new JSONObject() : information;
    }

    public String getErrMessage() {
        return answer.optString("errMessage", null);
    }
}

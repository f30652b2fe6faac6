package com.miveren.qixin.subapps.backlog.umapp.engine;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.subapps.backlog.request.ServiceResponse;
import com.miveren.qixin.subapps.backlog.umapp.vo.ResourceInfo;
import com.miveren.qixin.subapps.backlog.utils.BacklogException;
import com.miveren.qixin.subapps.backlog.utils.HttpConnent;
import com.miveren.rfutils.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backlog (approval) server's actions, each a JSON POST to the address the settings name
 * (backlog.service in res/raw/http_url) plus the action's name. A failed request gives null.
 */
public final class ServiceEngine {

    /** When the open page started, for the pages' timing logs; 0 when none did. */
    public static long timeDatum = 0;

    private ServiceEngine() {
    }

    private static String serviceUrl() {
        return RequestMethodRouter.methodMap.get("backlog.service");
    }

    private static JSONObject call(String action, JSONObject params) {
        try {
            return HttpConnent.post(serviceUrl() + "/" + action, params);
        } catch (BacklogException e) {
            LogUtils.e(action, e.getMessage());
            return null;
        }
    }

    public static JSONObject UpdateEmployeeReSignInfo(JSONObject params) {
        return call("UpdateEmployeeReSignInfo", params);
    }

    /** Approves: the page's suggestion is recorded on its step. */
    public static JSONObject updateSuggestion(JSONObject params) {
        return call("updateSuggestion", params);
    }

    public static JSONObject getApprover(JSONObject params) {
        return call("getApprover", params);
    }

    /** Rejects: the flow goes back with the page's suggestion. */
    public static JSONObject disapproveBacklog(JSONObject params) {
        return call("disapproveBacklog", params);
    }

    public static ServiceResponse getAttachmentUrl(JSONObject params) throws BacklogException {
        JSONObject answer = HttpConnent.post(serviceUrl() + "/getAttachmentUrl", params);
        if (!"0".equals(answer.optString("RetCode"))) {
            throw new BacklogException(answer.optString("RetMessage"));
        }
        return new ServiceResponse(answer);
    }

    /** Where the attachments' relative addresses start. */
    public static String getResourceUrl() {
        return RequestMethodRouter.methodMap.get("backlog.resource");
    }

    /** The item's form data ("protocol"); the flow's pages it names are cached for jumpPage. */
    public static JSONObject dataTransferService(JSONObject params) {
        JSONObject protocol = call("dataTransferService", params);
        JSONArray resources = protocol == null ? null : protocol.optJSONArray("resources");
        for (int i = 0; resources != null && i < resources.length(); i++) {
            JSONObject item = resources.optJSONObject(i);
            ResourceInfo resource = new ResourceInfo();
            resource.setResourceId(item.optString("resourceId"));
            resource.setResourceName(item.optString("resourceName"));
            resource.setResourceUrl(item.optString("resourceUrl"));
            CacheEngine.putResource(resource);
        }
        return protocol;
    }

    public static JSONObject submitData(JSONObject params) {
        return call("submitData", params);
    }
}

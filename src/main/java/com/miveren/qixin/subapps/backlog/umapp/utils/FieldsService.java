package com.miveren.qixin.subapps.backlog.umapp.utils;

import com.miveren.qixin.service.manager.RuixinInstance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters the backlog pages keep between pages: kind 1 the flow's, kind 2 the global
 * ones, kind 3 the single page's. The global ones hold the user's token as djToken unless a page
 * set one.
 */
public final class FieldsService {

    private static final Map<Integer, JSONObject> STORES = new HashMap<>();

    private FieldsService() {
    }

    public static synchronized void setParamsMap(int kind, String key, JSONObject value) throws JSONException {
        store(kind).put(key, value);
    }

    public static synchronized JSONObject getParamsMap(int kind) throws JSONException {
        JSONObject params = new JSONObject(store(kind).toString());
        if (kind == 2 && !params.has("djToken") && RuixinInstance.getInstance().getRuixinAccount() != null) {
            params.putOpt("djToken", RuixinInstance.getInstance().getRuixinAccount().token(false));
        }
        return params;
    }

    public static synchronized void clearParamsMap(int kind) {
        STORES.remove(kind);
    }

    private static JSONObject store(int kind) {
        JSONObject params = STORES.get(kind);
        if (params == null) {
            params = new JSONObject();
            STORES.put(kind, params);
        }
        return params;
    }
}

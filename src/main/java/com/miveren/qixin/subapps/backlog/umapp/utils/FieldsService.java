package com.miveren.qixin.subapps.backlog.umapp.utils;

import com.miveren.qixin.service.manager.RuixinInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields a sub-app request carries about the user. Kind 2 (party building): the login
 * tokens under rxToken and djToken.
 */
public final class FieldsService {

    private FieldsService() {
    }

    public static Map<String, Object> getParamsMap(int kind) throws org.json.JSONException {
        Map<String, Object> params = new HashMap<>();
        String token = RuixinInstance.getInstance().getRuixinAccount().token(false);
        params.put("userId", RuixinInstance.getInstance().getRuixinAccount().userId());
        params.put("rxToken", token);
        if (kind == 2) {
            params.put("djToken", token);
        }
        return params;
    }
}

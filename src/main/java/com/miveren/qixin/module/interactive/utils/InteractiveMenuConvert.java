/*
 * Builds one menu entry from a JSON object. The id and text fall back to the interactive name, and
 * every key is copied into the entry's parameters.
 */
package com.miveren.qixin.module.interactive.utils;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;

import org.json.JSONObject;

import java.util.Iterator;

/** A page's menu request (menuID, menuText, interactiveName and parameters) as a menu entry. */
public class InteractiveMenuConvert {

    public static InteractiveMenuBean parseJsonObjectToBean(JSONObject json) {
        String name = json.optString("interactiveName", "");
        // {"interactiveName":"copyUrl"} yields id, text and command all "copyUrl"; with no
        // interactiveName all three are "".
        InteractiveMenuBean bean = new InteractiveMenuBean(json.optString("menuID", name), json.optString("menuText", name), name);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every key is copied, including menuID, menuText and interactiveName; a JSON null
            // arrives as JSONObject.NULL, not Java null.
            bean.getParams().put(key, json.opt(key));
        }
        return bean;
    }
}

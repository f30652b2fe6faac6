/*
 * Static wrappers over fastjson: each method passes its argument to a single fastjson call, so
 * null and malformed input behave as fastjson does.
 */
package com.miveren.qixin.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** JSON text to and from maps and beans (fastjson). */
public final class JSONUtils {

    private JSONUtils() {
    }

    public static String parseMapToJSONSting(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }

    public static String parseBeanToJSONString(Object bean) {
        return JSON.toJSONString(bean);
    }

    public static JSONObject parseObjectToJSONObject(Object bean) {
        // Holds only for beans fastjson turns into an object; an array, collection or plain value
        // makes this cast throw.
        return (JSONObject) JSON.toJSON(bean);
    }

    public static Map<String, Object> parseStringToMap(String json) {
        return JSON.parseObject(json);
    }

    public static <T> T fromJSONString(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}

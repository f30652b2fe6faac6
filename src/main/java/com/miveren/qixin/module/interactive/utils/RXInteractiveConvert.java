package com.miveren.qixin.module.interactive.utils;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;

import org.json.JSONObject;

import java.util.Iterator;

/** A page's or a push's command (JSON with "interactiveName" and its parameters) as an interactive bean. */
public class RXInteractiveConvert {

    public static RuixinInteractiveBean parseJsonObjecToBean(JSONObject json) {
        RuixinInteractiveBean bean = new RuixinInteractiveBean();
        bean.setInteractiveName(json.optString("interactiveName", null));
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bean.getInteractiveMap().put(key, json.opt(key));
        }
        return bean;
    }
}

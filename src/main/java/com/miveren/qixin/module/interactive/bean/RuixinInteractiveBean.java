/*
 * Mutable bean that fastjson reads and writes. The name and the value map travel as JSON. The
 * linked account object is left out in both directions and must be set again after a bean is
 * parsed.
 */
package com.miveren.qixin.module.interactive.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.miveren.qixin.module.manager.pubsub.PubSub;

import java.util.HashMap;
import java.util.Map;

/**
 * One interaction of an official account's menu or keyword reply: its name, its values, and
 * the account it belongs to.
 */
public class RuixinInteractiveBean {

    private String interactiveName;
    /**
     * Starts as an empty map, so callers can put into getInteractiveMap at once; setInteractiveMap
     * replaces the reference as given.
     */
    private Map<String, Object> interactiveMap = new HashMap<>();
    /**
     * Skipped in both serializing and parsing, so a bean built from JSON has pubSub null.
     */
    @JSONField(serialize = false, deserialize = false)
    private PubSub pubSub;

    public String getInteractiveName() {
        return interactiveName;
    }

    public void setInteractiveName(String interactiveName) {
        this.interactiveName = interactiveName;
    }

    public Map<String, Object> getInteractiveMap() {
        return interactiveMap;
    }

    public void setInteractiveMap(Map<String, Object> interactiveMap) {
        this.interactiveMap = interactiveMap;
    }

    public PubSub getPubSub() {
        return pubSub;
    }

    public void setPubSub(PubSub pubSub) {
        this.pubSub = pubSub;
    }
}

package com.miveren.qixin.subapps.backlog.utils;

import java.util.HashMap;
import java.util.Map;

/** A map that fills itself: a missing key's value comes from the getter and is kept. */
public class CacheMap<K, V> {

    private final Map<K, V> values = new HashMap<>();
    private final CacheGetter<K, V> getter;

    public CacheMap(CacheGetter<K, V> getter) {
        this.getter = getter;
    }

    public synchronized V get(K key) {
        if (!values.containsKey(key)) {
            values.put(key, getter.getObject(key));
        }
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}

package com.miveren.qixin.service.service.framework.cache;

/** An entry of a memory cache: its key and value. */
public class CacheElement<K, V> {

    private final K key;
    private final V value;

    public CacheElement(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}

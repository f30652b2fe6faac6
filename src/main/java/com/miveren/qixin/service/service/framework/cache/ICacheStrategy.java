package com.miveren.qixin.service.service.framework.cache;

/** A memory cache of entities by key. */
public interface ICacheStrategy<K, V> {

    void addElement(K key, V value);

    /** The entry of that key, or null. */
    CacheElement<K, V> getElement(K key);

    void removeElement(K key);
}

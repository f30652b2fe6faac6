package com.miveren.qixin.subapps.backlog.utils;

/** Works out the value of a key that the cache does not hold yet. */
public interface CacheGetter<K, V> {
    V getObject(K key);
}

/*
 * Wraps each value in a CacheElement inside an access-ordered LinkedHashMap. Every method is
 * synchronized on the instance, since even a get reorders the map.
 */
package com.miveren.qixin.service.service.framework.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** A memory cache of at most capacity entries; the least recently used one leaves first. */
public class LRUCacheStrategy<K, V> implements ICacheStrategy<K, V> {

    private final Map<K, CacheElement<K, V>> entries;

    public LRUCacheStrategy(final int capacity) {
        entries = new LinkedHashMap<K, CacheElement<K, V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, CacheElement<K, V>> eldest) {
                // Checked after each put. With capacity 2, adding a third key drops the one used
                // longest ago. With capacity 0, the new entry itself is dropped at once.
                return size() > capacity;
            }
        };
    }

    @Override
    public synchronized void addElement(K key, V value) {
        entries.put(key, new CacheElement<>(key, value));
    }

    @Override
    public synchronized CacheElement<K, V> getElement(K key) {
        return entries.get(key);
    }

    @Override
    public synchronized void removeElement(K key) {
        entries.remove(key);
    }
}

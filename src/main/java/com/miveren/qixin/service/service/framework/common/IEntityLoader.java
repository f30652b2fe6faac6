package com.miveren.qixin.service.service.framework.common;

/** Loads an entity by its key (from the server), or null. */
public interface IEntityLoader<K, V> {

    V loadByKey(K key);
}

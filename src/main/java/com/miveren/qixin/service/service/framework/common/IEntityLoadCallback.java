package com.miveren.qixin.service.service.framework.common;

/** The end of an asynchronous load. */
public interface IEntityLoadCallback<K, V> {

    void loadFinished(K key, V entity);

    void loadFailed(K key, Exception cause);
}

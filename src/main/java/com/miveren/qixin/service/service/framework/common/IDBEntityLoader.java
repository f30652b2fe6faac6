package com.miveren.qixin.service.service.framework.common;

/** Loads and stores entities in the database. */
public interface IDBEntityLoader<K, V> extends IEntityLoader<K, V> {

    /** Whether the stored entity lacks what only the server has. */
    boolean shouldFullFillFromServer(K key, V entity);

    void updateEntity(K key, V entity);
}

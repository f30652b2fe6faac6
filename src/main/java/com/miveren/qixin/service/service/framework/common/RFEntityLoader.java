/*
 * Loads an entity by key through three tiers: an in-memory cache, a database loader and a server
 * loader. loadByKey checks memory first and asks the database only on a miss. It goes to the
 * server when nothing was found, when the database loader asks for a server fill, or when the
 * entity reports itself expired. A server result may be written back to the database, and any
 * result that did not come from memory is added to the memory cache. init must run before any
 * load, because it sets the three tiers and the executor used by LoadByKeyAsync.
 */
package com.miveren.qixin.service.service.framework.common;

import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.framework.cache.CacheElement;
import com.miveren.qixin.service.service.framework.cache.ICacheStrategy;
import com.miveren.qixin.service.service.framework.cache.LRUCacheStrategy;

import java.util.concurrent.ExecutorService;

/**
 * @ClassName: RFEntityLoader
 * @Description: 实体加载器
 */
@Deprecated
public class RFEntityLoader<K, V extends RFBaseEntity> {
    /**
     * These source codes only track where loadByKey_l got its result; the memory code is the only
     * one read back, to avoid re-adding a cache hit.
     */
    private static final int CACHE_SOURCE_MEM = 1;
    private static final int CACHE_SOURCE_DB = 2;
    private static final int CACHE_SOURCE_SERVER = 3;
    private static final int CACHE_SOURCE_UNKNOWN = 4;
    /**
     * Capacity of the LRU cache built by the two-argument init and by clearMemCache.
     */
    private static final int DEFAULT_MEM_CACHE_CAPACITY = 50;
    protected ICacheStrategy<K, V> memCache = null;
    protected IDBEntityLoader<K, V> databaseLoader = null;
    protected IEntityLoader<K, V> serverLoader = null;
    private ExecutorService executorService = null;


    /**
     * Until init is called, memCache and the loaders are null, so loadByKey would throw
     * NullPointerException.
     */
    public RFEntityLoader() {
    }

    /**
     * 初始化实体加载器
     *
     * @param databaseLoader 数据库加载器
     * @param serverLoader   服务器端加载器
     */
    public void init(IDBEntityLoader<K, V> databaseLoader, IEntityLoader<K, V> serverLoader) {
        init(new LRUCacheStrategy<K, V>(DEFAULT_MEM_CACHE_CAPACITY), databaseLoader, serverLoader);
    }


    /**
     * 初始化实体加载器
     *
     * @param memCache       内存缓存策略
     * @param databaseLoader 数据库缓存器
     * @param serverLoader   服务器端加载器
     */
    public void init(ICacheStrategy<K, V> memCache, IDBEntityLoader<K, V> databaseLoader, IEntityLoader<K, V> serverLoader) {
        this.memCache = memCache;
        this.databaseLoader = databaseLoader;
        this.serverLoader = serverLoader;
        executorService = RuixinThreadPool.getSinglePool();
    }


    /**
     * Public loads always check expiry, so an expired cached entity triggers a server request.
     */
    public V loadByKey(K entityKey) {
        return loadByKey_l(entityKey, true);
    }

    /**
     * 基于键值加载实体
     *
     * @param entityKey        实体键值
     * @param checkTimeExpired 是否检查实体过期
     * @return 实体
     */
    private V loadByKey_l(K entityKey, boolean checkTimeExpired) {
        // A null key returns null without touching any tier.
        if (entityKey == null) {
            return null;
        }

        V entity = null;
        int resultSource = CACHE_SOURCE_UNKNOWN;

        // 查找内存缓存
        CacheElement<K, V> cacheElement = memCache.getElement(entityKey);
        if (cacheElement != null) {
            // 命中缓存
            entity = cacheElement.getValue();
            resultSource = CACHE_SOURCE_MEM;
        } else {
            // The database is consulted only on a memory miss.
            entity = databaseLoader.loadByKey(entityKey);
            if (entity != null) {
                resultSource = CACHE_SOURCE_DB;
            }
        }

        // 如果缓存中无此数据，或者缓存失效，调用服务器加载（缓存之间不识别过期与否）
        if (entity == null || databaseLoader.shouldFullFillFromServer(entityKey, entity) || (checkTimeExpired ? entity.isExpired() : false)) {
            V serverEntity = serverLoader.loadByKey(entityKey);
            if (serverEntity != null) {
                entity = serverEntity;
                resultSource = CACHE_SOURCE_SERVER;
                // Only server results are written back to the database, and only when the entity
                // asks for it.
                if (entity.shouldUpdateDB()) {
                    databaseLoader.updateEntity(entityKey, entity);
                }
            }
        }

        // Database and server results are cached. A server refresh of a memory hit is added again
        // under the same key.
        if (entity != null && resultSource != CACHE_SOURCE_MEM) {
            memCache.addElement(entityKey, entity);
        }
        return entity;
    }


    /**
     * Runs on the executor set by init. The callback may be null, and a null result is reported
     * through loadFailed with a null second argument.
     */
    public void LoadByKeyAsync(final K entityKey, final IEntityLoadCallback<K, V> callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                V entity = loadByKey(entityKey);
                if (callback != null) {
                    if (entity != null) {
                        callback.loadFinished(entityKey, entity);
                    } else {
                        callback.loadFailed(entityKey, null);
                    }
                }
            }
        });

    }

    /**
     * Evicting the memory entry makes the next loadByKey miss memory and read the refreshed
     * database copy. If the server returns null, nothing changes.
     */
    public void updateCache(K entityKey) {
        if(serverLoader == null){
            return;
        }
        V serverEntity = serverLoader.loadByKey(entityKey);
        if(serverEntity == null){
            return;
        }

        if(memCache != null){
            memCache.removeElement(entityKey);
        }

        if(databaseLoader != null){
            databaseLoader.updateEntity(entityKey, serverEntity);
        }

    }


    public void clearMemCache() {
        // Builds a new cache instead of clearing the old one, so a custom strategy passed to init
        // is replaced by a default LRU cache.
        memCache = new LRUCacheStrategy<>(DEFAULT_MEM_CACHE_CAPACITY);
    }
}

package com.miveren.qixin.plugin.env;

/** JSON kept under a key between runs. */
public interface CacheData {

    void cacheJson(String key, String json);

    String getCachedJsonData(String key);
}

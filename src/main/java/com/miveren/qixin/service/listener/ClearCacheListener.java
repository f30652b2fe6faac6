package com.miveren.qixin.service.listener;

/** How clearing a cache ended. */
public interface ClearCacheListener {

    void onSuccess();

    void onFailed(String message);
}

package com.miveren.qixin.service.listener;

/** How a storage operation ended. */
public interface StorageListener {

    void onSuccess();

    void onFailed(String message);
}

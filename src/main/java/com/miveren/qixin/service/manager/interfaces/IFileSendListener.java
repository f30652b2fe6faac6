package com.miveren.qixin.service.manager.interfaces;

/** How a sent file goes: its progress, then done or failed. */
public interface IFileSendListener {

    void onSendComplete(String fileInfo, String msgId);

    void onSendFailed(String fileName, String errInfo, String filePath);

    void onSendProgress(long currentSize, long totalSize);
}

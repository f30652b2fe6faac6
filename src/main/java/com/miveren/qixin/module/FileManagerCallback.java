package com.miveren.qixin.module;

/** Hears a group file's upload: its progress (percent), then the server's answer or the failure. */
public interface FileManagerCallback {

    void onProgressChange(String filePath, int progress);

    void sendFileInfoSuccess(String fileResultInfo);

    void sendFileInfoFail(int errCode, String errMsg);
}

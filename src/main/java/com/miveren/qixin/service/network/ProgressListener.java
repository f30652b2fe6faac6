package com.miveren.qixin.service.network;

/** Bytes written of a request body so far. */
public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}

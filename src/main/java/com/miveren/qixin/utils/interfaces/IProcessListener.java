package com.miveren.qixin.utils.interfaces;

/** Progress, then the result or an error, of a long task (a transfer, a send). */
public interface IProcessListener<T> {

    void onProgress(long done, long total, boolean finished);

    void onResult(T result);

    void onError(int code, String message);
}

package com.miveren.rfutils.utils.interfaces;

/**
 * The answer of an asynchronous call: a result, an error, or an expired session (handled as an
 * error unless overridden). A caller that only wants the result may leave onError out.
 */
public interface IResultCallback<T> {

    void onResult(T result);

    default void onError(int errCode, String errMessage) {
    }

    default void onExpired(int errCode, String errMessage) {
        onError(errCode, errMessage);
    }
}

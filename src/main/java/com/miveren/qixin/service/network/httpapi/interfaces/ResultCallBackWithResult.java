package com.miveren.qixin.service.network.httpapi.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;

/**
 * A reply handed on as its result: the result data's JSON text when the server succeeded, else
 * the reply itself, whose message {@link #getErrDes} gives. No answer at all is onResultError.
 * Both come on the main thread: the screens show them.
 */
public abstract class ResultCallBackWithResult<T> implements IResultCallback<RuixinResponse> {

    protected abstract boolean onResultReceived(T result);

    protected abstract void onResultError(ResultException e);

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(RuixinResponse reply) {
        T result = (T) (reply == null || !reply.isSuccess() ? reply : reply.getResultDataString());
        new Handler(Looper.getMainLooper()).post(() -> onResultReceived(result));
    }

    @Override
    public void onError(int errCode, String errMessage) {
        new Handler(Looper.getMainLooper()).post(() -> onResultError(new ResultException(errCode, errMessage)));
    }

    /** The server's error message when the result is a failed reply, else null. */
    protected String getErrDes(Object result) throws IOException {
        return result instanceof RuixinResponse ? ((RuixinResponse) result).getErrMsg() : null;
    }
}

package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;

/**
 * A reply handed on as its result: the result data's JSON text when the server succeeded, else
 * the reply itself, whose message {@link #getErrDes} gives. No answer at all is onResultError.
 */
public abstract class ResultCallBackWithResult<T> implements IResultCallback<RuixinResponse> {

    protected abstract boolean onResultReceived(T result);

    protected abstract void onResultError(ResultException e);

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(RuixinResponse reply) {
        onResultReceived((T) (reply == null || !reply.isSuccess() ? reply : reply.getResultDataString()));
    }

    @Override
    public void onError(int errCode, String errMessage) {
        onResultError(new ResultException(errCode, errMessage));
    }

    /** The server's error message when the result is a failed reply, else null. */
    protected String getErrDes(Object result) throws IOException {
        return result instanceof RuixinResponse ? ((RuixinResponse) result).getErrMsg() : null;
    }
}

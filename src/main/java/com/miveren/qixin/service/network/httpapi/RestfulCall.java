package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the API classes written for this app share: one RuiXin action posted with its
 * request_data built from name/value pairs, the reply checked, and blocking calls run in the
 * background for the callback forms.
 */
abstract class RestfulCall {

    final RuixinHttpCore core;

    RestfulCall(RuixinHttpCore core) {
        this.core = core;
    }

    /** Posts the action; the reply as it came (a transport failure has err_code -1). */
    RuixinResponse post(String tag, String action, Object... pairs) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return core.requestCreate().withTag(tag).withAction(action).withRequest_data(JSON.toJSONString(data)).build().post();
    }

    /** Posts the action and gives result_data's text; a refusal throws ServiceErrorException. */
    String call(String action, Object... pairs) throws IOException, ServiceErrorException {
        RuixinResponse reply = post(action, action, pairs);
        if (reply.isSuccess()) {
            return reply.getResultDataString();
        }
        if ("-1".equals(reply.getErrCode())) {
            throw new IOException(reply.getErrMsg());
        }
        throw new ServiceErrorException(code(reply.getErrCode()), reply.getErrMsg());
    }

    <T> List<T> list(Class<T> type, String action, Object... pairs) throws IOException, ServiceErrorException {
        String text = call(action, pairs);
        return text == null || text.isEmpty() ? new java.util.ArrayList<>() : JSON.parseArray(text, type);
    }

    <T> T object(Class<T> type, String action, Object... pairs) throws IOException, ServiceErrorException {
        String text = call(action, pairs);
        return text == null || text.isEmpty() ? null : JSON.parseObject(text, type);
    }

    /** Runs a blocking call on the pool and hands its outcome to the callback. */
    static <T> void background(Callable<T> work, IResultCallback<T> callback) {
        RuixinThreadPool.getPool().execute(() -> {
            T result;
            try {
                result = work.call();
            } catch (ServiceErrorException e) {
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
                return;
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getMessage());
                }
                return;
            }
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    static int code(String errCode) {
        try {
            return Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

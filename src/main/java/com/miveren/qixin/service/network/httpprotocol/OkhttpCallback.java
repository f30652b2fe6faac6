package com.miveren.qixin.service.network.httpprotocol;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An OkHttp callback for RuiXin replies: onSuccess gets result_data as text (String.class) or as
 * the JSON of the given class's fields, with the HTTP code, the message and the raw result_data;
 * a failure goes to onFail; onFinish comes last either way.
 */
public abstract class OkhttpCallback implements Callback {

    private final Class<?> clazz;

    public OkhttpCallback(Class<?> clazz) {
        this.clazz = clazz;
    }

    public abstract void onSuccess(String result, int code, String message, String responseJson) throws Exception;

    public abstract void onFail(int code, String message);

    public void onFinish() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFail(-1, e.getMessage());
        onFinish();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                onFail(response.code(), response.message());
                return;
            }
            RuixinResponse reply = JSON.parseObject(response.body().string(), RuixinResponse.class);
            if (reply.isSuccess()) {
                String data = reply.getResultDataString();
                String result = clazz == String.class || data == null ? data : JSON.toJSONString(JSON.parseObject(data, clazz));
                onSuccess(result, response.code(), reply.getErrMsg(), data);
            } else {
                onFail(parseCode(reply.getErrCode()), reply.getErrMsg());
            }
        } catch (Exception e) {
            onFail(-1, e.getMessage());
        } finally {
            response.close();
            onFinish();
        }
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

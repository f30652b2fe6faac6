package com.miveren.qixin.service.network;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reply of the EdgeProxy middleware: the HTTP status and the body text. The no-argument form
 * stands for a call that could not be sent (code -1).
 */
public class MiddleWhatHttpResponse {

    private int code = -1;
    private String body;

    public MiddleWhatHttpResponse() {
    }

    public MiddleWhatHttpResponse(Response response) {
        if (response == null) {
            return;
        }
        code = response.code();
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            body = null;
        } finally {
            response.close();
        }
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }
}

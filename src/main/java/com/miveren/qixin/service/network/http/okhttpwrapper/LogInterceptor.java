/*
 * Logs each request's method and URL before passing it down the chain, and after the reply the
 * status and elapsed milliseconds. The tag is HTTP_LOG unless another is given.
 */
package com.miveren.qixin.service.network.http.okhttpwrapper;

import com.miveren.rfutils.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method and URL and the reply's status and time taken. */
public class LogInterceptor implements Interceptor {

    private final String tag;

    public LogInterceptor() {
        this("HTTP_LOG");
    }

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Dividing the nanoTime difference by 1,000,000 truncates to whole milliseconds:
        // 12,400,000 ns logs as 12 ms.
        long start = System.nanoTime();
        LogUtils.i(tag, "--> " + request.method() + " " + request.url());
        // If proceed throws, the exception propagates and no reply line is logged.
        Response response = chain.proceed(request);
        LogUtils.i(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}

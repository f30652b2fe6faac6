package com.miveren.qixin.service.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Builds the app's plain OkHttp client (RuiXin APIs and image loading). */
public final class HttpReuqestUtils {

    private HttpReuqestUtils() {
    }

    public static OkHttpClient initOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
}

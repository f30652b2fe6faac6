package com.miveren.qixin.service.network.ruixinhttp;

import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.service.network.Restful2.Connection;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** The one OkHttp client of the RuiXin APIs and the builders of their requests. */
public class RuixinHttpCore {

    private final OkHttpClient client = HttpReuqestUtils.initOkHttpClient();

    public OkHttpClient client() {
        return client;
    }

    public RuixinHttp.RuixinHttpBuilder requestCreate() {
        return RuixinHttp.RuixinHttpBuilder.newRuixinHttp(this);
    }

    public Connection.ConnectionBuilder connectionRequestCreate() {
        return new Connection.ConnectionBuilder(this);
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}

/*
 * Builds a form POST from the fields gathered by ConnectionBuilder and adds the headers from
 * RuixinHttp.buildFormHeader. It sends the request with the core's client and parses the reply
 * with fastjson into a RestfulResponse. post never throws: a non-2xx status comes back with that
 * status code and message, and an IO or runtime error comes back with code -1 and the exception's
 * message.
 */
package com.miveren.qixin.service.network.Restful2;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttp;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST to a URL the caller gives (the OA platform), with the fields set on the builder and
 * the client headers; the reply is read into a {@link RestfulResponse}.
 */
public class Connection {

    private final RuixinHttpCore core;
    private final Map<String, String> fields;

    private Connection(RuixinHttpCore core, Map<String, String> fields) {
        this.core = core;
        this.fields = fields;
    }

    /** Sends the fields to url; a failure comes back as a response with code -1 or the HTTP status. */
    public RestfulResponse post(String url) {
        FormBody.Builder body = new FormBody.Builder();
        // Fields whose value is null are left out of the form entirely.
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> h : RuixinHttp.buildFormHeader(null).entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        // Starts at -1, so an exception before any status is known reports -1.
        RestfulResponse failed = new RestfulResponse();
        failed.setCode(-1);
        try (Response response = core.client().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                failed.setCode(response.code());
                failed.setMessage(response.message());
                return failed;
            }
            // A null body or malformed JSON throws a RuntimeException; the catch below turns it
            // into code -1 with that exception's message.
            return JSON.parseObject(response.body().string(), RestfulResponse.class);
        } catch (IOException | RuntimeException e) {
            failed.setMessage(e.getMessage());
            return failed;
        }
    }

    /**
     * Keeps fields in insertion order; every named setter is extra with a fixed key. Setting a key
     * again replaces its value but keeps its first position.
     */
    public static class ConnectionBuilder {
        private final RuixinHttpCore core;
        private final Map<String, String> fields = new LinkedHashMap<>();

        public ConnectionBuilder(RuixinHttpCore core) {
            this.core = core;
        }

        public ConnectionBuilder rx_token(String v) {
            return extra("rx_token", v);
        }

        public ConnectionBuilder platform_code(String v) {
            return extra("platform_code", v);
        }

        public ConnectionBuilder user_id(String v) {
            return extra("user_id", v);
        }

        public ConnectionBuilder module_code(String v) {
            return extra("module_code", v);
        }

        public ConnectionBuilder category_code(String v) {
            return extra("category_code", v);
        }

        public ConnectionBuilder page_no(String v) {
            return extra("page_no", v);
        }

        public ConnectionBuilder page_size(String v) {
            return extra("page_size", v);
        }

        public ConnectionBuilder page_all(String v) {
            return extra("page_all", v);
        }

        public ConnectionBuilder query_type(String v) {
            return extra("query_type", v);
        }

        public ConnectionBuilder extra(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Connection build() {
            // Copies the map, so one builder can make several connections and later builder calls
            // don't change those already built.
            return new Connection(core, new LinkedHashMap<>(fields));
        }
    }
}

/*
 * Gathers form fields in insertion order. toBody turns them into an OkHttp form body for POSTs,
 * and toString turns them into a url-encoded query string for GETs.
 */
package com.ellatro.in.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/** The form fields of a request, sent UTF-8 url-encoded. A null value is left out. */
public class RequestParams {

    /**
     * A LinkedHashMap keeps fields in insertion order; putting a key again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            // A null key or value is ignored, so the field is simply absent from the request.
            params.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    FormBody toBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }

    /** The query form, e.g. "a=1&b=x". */
    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (query.length() > 0) query.append('&');
                // URLEncoder uses form encoding: put("q", "a b") appears as q=a+b.
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is only turned unchecked.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}

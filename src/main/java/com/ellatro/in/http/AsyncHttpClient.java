/*
 * Builds OkHttp requests, enqueues them, and posts each outcome back to the main looper, where the
 * handler gets onSuccess or onFailure and then onFinish. POSTs given a context are recorded in a
 * weak map under that context, so cancelRequests can cancel them. A canceled call delivers
 * nothing. GETs and POSTs without a context are never recorded, so no call cancels them.
 */
package com.ellatro.in.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The meetings module's HTTP client: form POSTs and GETs run by OkHttp on its own threads, their
 * replies handed to an {@link AsyncHttpResponseHandler} on the main thread as text.
 */
public class AsyncHttpClient {

    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * WeakHashMap keys let a context's entry disappear once the context is collected. Calls stay
     * listed after they finish, until that happens or cancelRequests removes the entry.
     */
    private final Map<Context, List<Call>> calls = new WeakHashMap<Context, List<Call>>();

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // With a null context the call is not recorded, so cancelRequests can never reach it.
        post(null, url, params, handler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        Request.Builder request = new Request.Builder().url(url);
        // A null params still sends a POST, with an empty form body.
        request.post((params == null ? new RequestParams() : params).toBody());
        send(context, request.build(), handler);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        String query = params == null ? "" : params.toString();
        // For example, url "x?a=1" with params b=2 gives "x?a=1&b=2", while an empty query leaves
        // url unchanged.
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        send(null, new Request.Builder().url(full).get().build(), handler);
    }

    /** Cancels the requests started for this context; their handlers get no further calls. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<Call> started;
        synchronized (calls) {
            // Removing the entry under the lock means a send racing with this only adds to a new
            // list.
            started = calls.remove(context);
        }
        if (started != null) {
            for (Call call : started) {
                call.cancel();
            }
        }
    }

    private void send(Context context, Request request, final AsyncHttpResponseHandler handler) {
        // Runs on the caller's thread before the request is queued, unlike the other callbacks.
        handler.onStart();
        final Call call = http.newCall(request);
        // Recording happens before enqueue, so a cancel made right after send already sees the
        // call.
        if (context != null) {
            synchronized (calls) {
                List<Call> started = calls.get(context);
                if (started == null) {
                    started = new ArrayList<Call>();
                    calls.put(context, started);
                }
                started.add(call);
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, handler, e, null, false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body = null;
                try {
                    // Reads the whole body as text; the finally block closes the response on both
                    // paths.
                    body = response.body().string();
                } catch (IOException e) {
                    // A read failure reports the IOException with a null body.
                    deliver(call, handler, e, null, false);
                    return;
                } finally {
                    response.close();
                }
                // Any non-2xx code, such as 404, becomes an IOException "HTTP 404" delivered
                // together with the body text.
                if (response.isSuccessful()) {
                    deliver(call, handler, null, body, true);
                } else {
                    deliver(call, handler, new IOException("HTTP " + response.code()), body, false);
                }
            }
        });
    }

    private void deliver(final Call call, final AsyncHttpResponseHandler handler, final Throwable error,
            final String body, final boolean ok) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at run time, so a cancel that lands after the reply
                // arrived still drops every callback, including onFinish.
                if (call.isCanceled()) {
                    return;
                }
                if (ok) {
                    handler.onSuccess(body);
                } else {
                    handler.onFailure(error, body);
                }
                handler.onFinish();
            }
        });
    }
}

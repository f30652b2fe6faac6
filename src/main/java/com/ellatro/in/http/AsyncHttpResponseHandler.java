package com.ellatro.in.http;

/**
 * Callbacks of one request, all on the main thread, in the order onStart, then onSuccess or
 * onFailure, then onFinish.
 */
public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    /** The body of a 2xx reply. */
    public void onSuccess(String content) {
    }

    /** A network error or a reply other than 2xx; content is its body, or null. */
    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }
}

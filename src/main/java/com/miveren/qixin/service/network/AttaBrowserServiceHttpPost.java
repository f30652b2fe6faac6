/*
 * Sends an attachment's url and name as a form POST to the conversion server.
 */
package com.miveren.qixin.service.network;

import okhttp3.FormBody;
import okhttp3.Request;

/** The conversion request of {@link AttaBrowserServiceHttpGet} as a form POST. */
public final class AttaBrowserServiceHttpPost {

    private AttaBrowserServiceHttpPost() {
    }

    public static AttaBrowserHttpResponse sendPostRequest(String attachmentUrl, String attachmentName) {
        FormBody body = new FormBody.Builder().add("url", attachmentUrl).add("name", attachmentName).build();
        // Reuses the GET class's server lookup and send, so the result, or null when the call
        // fails or the reply is not JSON, matches sendRequest.
        return AttaBrowserServiceHttpGet.send(new Request.Builder().url(AttaBrowserServiceHttpGet.serverUrl()).post(body).build());
    }
}

package com.miveren.qixin.service.network;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.LogUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the document conversion server to convert an attachment (its address and name) into
 * pages the preview shows. The server is the settings' "docpreview" (res/raw/http_url), else the
 * environment's conversion host.
 */
public final class AttaBrowserServiceHttpGet {

    private AttaBrowserServiceHttpGet() {
    }

    static String serverUrl() {
        String routed = RequestMethodRouter.methodMap.get("docpreview");
        return routed != null ? routed : UrlConfig.getAttachmentUrl();
    }

    /** The answer, or null when the server cannot be reached. */
    public static AttaBrowserHttpResponse sendRequest(String attachmentUrl, String attachmentName) {
        HttpUrl url = HttpUrl.get(serverUrl()).newBuilder()
                .addQueryParameter("url", attachmentUrl).addQueryParameter("name", attachmentName).build();
        return send(new Request.Builder().url(url).build());
    }

    static AttaBrowserHttpResponse send(Request request) {
        try (Response response = HttpReuqestUtils.initOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new AttaBrowserHttpResponse(new JSONObject(response.body().string()));
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}

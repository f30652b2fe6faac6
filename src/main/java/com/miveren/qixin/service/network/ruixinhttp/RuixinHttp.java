/*
 * Builds and sends form-encoded POST requests through the OkHttp client held by RuixinHttpCore,
 * returning results as RuixinResponse objects. Callers configure a request with RuixinHttpBuilder,
 * whose build() adds device headers and resolves the URL from the action when none is given. They
 * then call post() synchronously, post(callback) asynchronously, or postForStatusCode() for just
 * the HTTP status. Each send derives a client with the request's own timeouts and wraps
 * request_data into a signed parameter map with token and timestamp. The two post methods validate
 * URL and data first and report HTTP errors and IO failures as failed responses or error callbacks
 * instead of exceptions.
 */
package com.miveren.qixin.service.network.ruixinhttp;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http POST 请求的实现
 */
public class RuixinHttp {
    /**
     * Defaults in milliseconds, copied into every new builder; they are static but not final, so
     * changing one affects only builders created afterwards.
     */
    protected static long DEFAULT_CONNECTION_TIMEOUT = 8000;
    protected static long DEFAULT_READ_TIMEOUT = 8000;
    protected static long DEFAULT_WRITE_TIMEOUT = 8000;
    private final static String TAG = "HTTP_LOG";
    /**
     * Per-request state that only RuixinHttpBuilder.build() fills; an instance made directly
     * through the constructor keeps a null url and request_data, so paramCheck rejects it.
     */
    private Map<String, String> headers;
    /**
     * Read, write and connect timeouts in milliseconds, applied to a client derived for each call.
     */
    private long rtime;
    private long wtime;
    private long ctime;
    private int type;
    private String request_data;
    private String update_data;
    private String action;
    private RuixinHttpCore core;
    private String tag;
    private boolean beforeLogin;
    private String url;

    public RuixinHttp(RuixinHttpCore core) {
        this.core = core;//perform http
    }

    // 同步请求
    public RuixinResponse post() {
        // A missing URL or request data returns paramCheck's failed response with errCode -1
        // without touching the network.
        RuixinResponse response = paramCheck();
        if (null != response) {
            return response;
        }
        // 打印URL 和 头数据 参数
        StringBuilder b = new StringBuilder();
        // The log text starts here with URL, headers and parameters, is completed with the body or
        // error, and is written once per call under the HTTP_LOG tag.
        b.append("***********************************\n");
        b.append(" : ").append("url = ").append(url).append("\n").append("headers = ").append(headers).append("\n").append(
                "params = ").append(request_data).append("\n");
        try {
            // newBuilder() shares the core client's connection pool and dispatcher while
            // overriding only the three timeouts; execute() blocks the calling thread until a
            // response arrives or a timeout fires.
            Response httpResponse = core.client()
                    .newBuilder()
                    .readTimeout(rtime, TimeUnit.MILLISECONDS)
                    .writeTimeout(wtime, TimeUnit.MILLISECONDS)
                    .connectTimeout(ctime, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(this.buildRequest(tag,
                            url,
                            2, // POST
                            headers,
                            buildFormParam(action,
                                    request_data,
                                    update_data,
                                    beforeLogin)))
                    .execute();

            RuixinResponse reply;
            // isSuccessful() covers status 200 to 299; any other status, e.g. 404, skips parsing
            // and produces a reply with errCode "404", the HTTP reason phrase as errMsg and
            // success false.
            if (httpResponse.isSuccessful()) {
                String string = httpResponse.body().string();
                try {
                    // A body that cannot be parsed into RuixinResponse throws a RuntimeException;
                    // rethrowing it as an IOException sends it to the catch below, which gives the
                    // same network-error reply as a transport failure.
                    reply = JSON.parseObject(string, RuixinResponse.class);
                } catch (RuntimeException e) {
                    httpResponse.close();
                    throw new IOException(e);
                }
                // 打印返回数据
                b.append("\n\n\t").append(string).append("\n***********************************\n");
                LogUtils.i(TAG, b);
            } else {
                reply = new RuixinResponse();
                reply.setErrCode(String.valueOf(httpResponse.code()));
                reply.setErrMsg(httpResponse.message());
                reply.setResultData("");
                reply.setSuccess("false");
                reply.setSuccessBN(false);

                // 打印返回错误信息
                b.append("\n\n\t").append(reply.getErrMsg()).append("\n***********************************\n");
                LogUtils.i(TAG, b);
            }
            httpResponse.close();
            return reply;
        } catch (IOException e) {
            // Transport failures, timeouts and parse failures all end here with errCode -1 and the
            // localized network error text; the exception message goes only to the log.
            response = new RuixinResponse();
            response.setSuccess("false");
            response.setSuccessBN(false);
            response.setErrCode("-1");
            response.setErrMsg(RuixinApp.getResourceString(R.string.pb_network_error));
            // 打印返回错误信息
            b.append("\n\n\t").append(e.getMessage()).append("\n***********************************\n");
            LogUtils.i(TAG, b);
            return response;
        }
    }

    // 异步请求
    public void post(final IResultCallback<RuixinResponse> callback) {
        // Unlike the synchronous overload, validation failures arrive through onError with code -1
        // and paramCheck's message rather than as a failed RuixinResponse.
        RuixinResponse invalid = paramCheck();
        if (invalid != null) {
            callback.onError(-1, invalid.getErrMsg());
        } else {
            // 打印URL 和 头数据 参数
            final StringBuilder b = new StringBuilder();
            b.append("***********************************\n");
            b.append(" : ").append("url = ").append(url).append("\n").append("headers = ").append(headers).append(
                    "\n").append("params = ").append(request_data).append("\n");
            // enqueue() returns at once; both callback methods run later on an OkHttp background
            // thread, so callers that touch the UI must switch threads themselves.
            core.client()
                    .newBuilder()
                    .readTimeout(rtime, TimeUnit.MILLISECONDS)
                    .writeTimeout(wtime, TimeUnit.MILLISECONDS)
                    .connectTimeout(ctime, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(this.buildRequest(tag,
                            url,
                            2, // POST
                            headers,
                            buildFormParam(action,
                                    request_data,
                                    update_data,
                                    beforeLogin)))//build request
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 打印返回错误信息
                            b.append("\n\n\t")
                                    .append(e.getMessage())
                                    .append("\n***********************************\n");
                            LogUtils.i(TAG, b);
                            if (callback != null) {
                                // The message depends on connectivity when the failure is handled:
                                // with no network the connection-exception text is sent, otherwise
                                // the generic network error.
                                if (!NetworkUtils.isConnected()) {
                                    callback.onError(-1, RuixinApp.getResourceString(R.string.network_connection_exception));
                                } else {
                                    callback.onError(-1, RuixinApp.getResourceString(R.string.pb_network_error));
                                }

                            }

                        }


                        @Override
                        public void onResponse(Call call, Response httpResponse) {
                            // The response is closed on every path so its connection can go back
                            // to the pool.
                            if (callback == null) {
                                httpResponse.close();
                                return;
                            }
                            if (callback != null) {
                                if (httpResponse.isSuccessful()) {
                                    try {
                                        String string = httpResponse.body().string();
                                        // Any exception while reading the body, parsing it or
                                        // running onResult is caught below and reported through
                                        // onError with code -1 and the exception message.
                                        callback.onResult(JSON.parseObject(string, RuixinResponse.class));
                                        // 打印返回数据
                                        b.append("\n\n\t").append(string).append("\n***********************************\n");
                                        LogUtils.i(TAG, b);
                                    } catch (Exception e) {
                                        // 打印返回错误信息
                                        b.append("\n\n\t")
                                                .append(e.getMessage())
                                                .append("\n***********************************\n");
                                        LogUtils.i(TAG, b);
                                        callback.onError(-1, e.getMessage());
                                    } finally {
                                        httpResponse.close();
                                    }
                                } else {
                                    // Non-2xx statuses go through onResult, not onError, as a
                                    // failed response whose errCode is the HTTP status, matching
                                    // the synchronous overload.
                                    RuixinResponse response = new RuixinResponse();
                                    response.setErrCode(String.valueOf(httpResponse.code()));
                                    response.setErrMsg(httpResponse.message());
                                    response.setResultData("");
                                    response.setSuccess("false");
                                    response.setSuccessBN(false);
                                    httpResponse.close();
                                    callback.onResult(response);
                                    // 打印返回错误信息
                                    b.append("\n\n\t")
                                            .append(httpResponse.message())
                                            .append("\n***********************************\n");
                                    LogUtils.i(TAG, b);
                                }


                            }
                        }
                    });
        }
    }

    /**
     * 构建请求，type：1 GET，2 POST，4 PUT，8 DELETE
     */
    private Request buildRequest(String tag,
                                 String url,
                                 int type,
                                 Map<String, String> headers,
                                 Map<String, String> params) {
        // Entries with a null value are left out of the body, so a null rx_token is not sent at
        // all.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        Request.Builder reqBuilder = new Request.Builder();
        // Headers are added as given; build() has already merged the device headers into this map.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // The tag is attached to the Request and can be read back from it or from its Call.
        reqBuilder.tag(tag);
        Request request;
        // The methods here only ever pass 2. For 1 the form body is built but not attached, and
        // any value outside 1, 2, 4 and 8 throws IllegalArgumentException.
        switch (type) {
            case 1:
                request = reqBuilder.url(url).get().build();
                break;
            case 2:
                request = reqBuilder.url(url).post(builder.build()).build();
                break;
            case 4:
                request = reqBuilder.url(url).put(builder.build()).build();
                break;
            case 8:
                request = reqBuilder.url(url).delete(builder.build()).build();
                break;
            default:
                throw new IllegalArgumentException();
        }

        return request;
    }

    /**
     * RX_DEVICE_STRING	是	string	设备信息
     * RX_CLIENT_TYPE	是	string	客户端类型
     * RX_VERSION	是	string	客户端版本
     */
    public static Map<String, String> buildFormHeader(Map<String, String> headers) {
        // A null or empty map is replaced with a new ArrayMap; a non-empty map is filled in place,
        // so the caller's map gains the device headers and any entries with the same names are
        // overwritten.
        if (null == headers || headers.size() < 1) {
            headers = new ArrayMap<>();
        }
        headers.put("RX_DEVICE_STRING", PhoneUtils.getBrand());
        headers.put("RX_CLIENT_TYPE", AppConfig.clientType());
        headers.put("RX_VERSION", AppUtils.getAppVersionName());
        // The Android ID is sent twice, under two header names.
        headers.put("device_sn", DeviceUtils.getAndroidID());
        headers.put("RX-DEVICE-SN", DeviceUtils.getAndroidID());
        // 极简版客户端添加标识
        if (AppConfig.EVIROMENT == 105) {
            headers.put("RX_IS_SIMPLIFY", "" + AppConfig.APP_EVIROMENT_IS_SIMPLIFY);
        }
        return headers;
    }

    /**
     * Returns the raw HTTP status, including non-2xx codes such as 500, or -1 when the call throws
     * IOException; the body is discarded. paramCheck is not run, so request_data must be non-null,
     * or buildFormParam throws NullPointerException before anything is sent.
     */
    public int postForStatusCode() {
        try {
            Response httpResponse = this.core.client()
                    .newBuilder()
                    .readTimeout(this.rtime, TimeUnit.MILLISECONDS)
                    .writeTimeout(this.wtime, TimeUnit.MILLISECONDS)
                    .connectTimeout(this.ctime, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(this.buildRequest(this.tag,
                            this.url,
                            2, // POST
                            this.headers,
                            buildFormParam(this.action,
                                    this.request_data,
                                    this.update_data,
                                    this.beforeLogin)))
                    .execute();


            int code = httpResponse.code();
            httpResponse.close();
            return code;

        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Returns null when the request may be sent, otherwise a failed response with errCode -1. The
     * URL is checked first, so a request missing both URL and data reports the URL message.
     */
    private RuixinResponse paramCheck() {
        if (null == url || url.equalsIgnoreCase("")) {
            RuixinResponse response = new RuixinResponse();
            response.setSuccessBN(false);
            response.setSuccess("false");
            response.setErrMsg("请求缺少URL");
            response.setErrCode("-1");
            response.setResultData("");
            return response;
        }
        if (null == request_data || request_data.equalsIgnoreCase("")) {
            RuixinResponse response = new RuixinResponse();
            response.setSuccessBN(false);
            response.setSuccess("false");
            response.setErrMsg("请求参数不完整");
            response.setErrCode("-1");
            response.setResultData("");
            return response;
        }
        return null;
    }

    protected Map<String, String> buildFormParam(String action, String data, String upadteData, boolean beforeLogin) {
        // Capacity 8 fits the seven fixed entries plus the optional update_data.
        Map<String, String> params = new ArrayMap<>(8);
        params.put("app_key", "YOUR_APP_KEY");
        params.put("method", action);
        // The account token is requested with the negation of beforeLogin; if it returns null,
        // buildRequest drops rx_token from the body.
        String token = RuixinInstance.getInstance().getRuixinAccount().token(!beforeLogin);
        params.put("rx_token", token);
        params.put("sign_method", "md5");
        // The signature is the MD5 digest of the literal, the data and the data's length in
        // decimal. For example, data {"a":1} has length 7 and is hashed as the literal followed by
        // {"a":1}7. data must be non-null here.
        params.put("sign",
                MD5Utils.digest("YOUR_APP_SECRET" + data + data.length()));
        // Milliseconds since the epoch, taken when the parameters are built, just before each
        // send.
        params.put("timestamp", Long.toString(System.currentTimeMillis()));
        params.put("request_data", data);
        // TextUtils.isEmpty treats null and empty alike, so update_data is sent only when it has
        // content.
        if (!TextUtils.isEmpty(upadteData)) {
            params.put("update_data", upadteData);
        }


        return params;
    }


    /**
     * Collects the settings for one RuixinHttp; each with-method returns this for chaining, and
     * build() copies the values into a new instance.
     */
    public final static class RuixinHttpBuilder {
        private Map<String, String> headers;
        private long ctime = RuixinHttp.DEFAULT_CONNECTION_TIMEOUT;//8000ms
        private long rtime = RuixinHttp.DEFAULT_READ_TIMEOUT;//8000ms
        private long wtime = RuixinHttp.DEFAULT_WRITE_TIMEOUT;//8000ms
        private String request_data;
        private String update_data;
        private boolean beforeLogin;
        private int type;
        private String action;
        private RuixinHttpCore core;
        private String tag;
        private String url;

        /**
         * Private, so builders come only from newRuixinHttp.
         */
        private RuixinHttpBuilder(RuixinHttpCore core) {
            this.core = core;
        }

        public static RuixinHttpBuilder newRuixinHttp(RuixinHttpCore core) {
            return new RuixinHttpBuilder(core);
        }

        public RuixinHttpBuilder withCtime(long ctime) {
            this.ctime = ctime;
            return this;
        }

        public RuixinHttpBuilder withRtime(long rtime) {
            this.rtime = rtime;
            return this;
        }

        public RuixinHttpBuilder withWtime(long wtime) {
            this.wtime = wtime;
            return this;
        }


        public RuixinHttpBuilder withBeforeLogin(boolean beforeLogin) {
            this.beforeLogin = beforeLogin;
            return this;
        }

        public RuixinHttpBuilder withUpdate_data(String update_data) {
            this.update_data = update_data;
            return this;
        }

        public RuixinHttpBuilder withRequest_data(String request_data) {
            this.request_data = request_data;
            return this;
        }

        public RuixinHttpBuilder withHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RuixinHttpBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public RuixinHttpBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public RuixinHttpBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RuixinHttpBuilder withAction(String action) {
            this.action = action;
            return this;
        }

        public RuixinHttp build() {
            RuixinHttp http = new RuixinHttp(this.core);
            // Device headers are always added, even when withHeaders was never called.
            http.headers = buildFormHeader(this.headers);
            // 未指定 url 时按 action 查找对应 URL
            if (null == url && null != action) {
                http.url = getURL(action);
            } else {
                http.url = url;
            }
            http.wtime = this.wtime;
            http.request_data = this.request_data;
            http.rtime = this.rtime;
            http.ctime = this.ctime;
            http.beforeLogin = this.beforeLogin;
            http.tag = this.tag;
            http.type = this.type;
            http.action = this.action;
            http.update_data = this.update_data;
            return http;
        }

        /**
         * Delegates to RequestMethodRouter.getMethodRouter; a null result leaves the instance
         * without a URL, so paramCheck fails it.
         */
        String getURL(String action) { // 根据 Method 返回对应 URL
            return RequestMethodRouter.getMethodRouter(action);
        }
    }

}

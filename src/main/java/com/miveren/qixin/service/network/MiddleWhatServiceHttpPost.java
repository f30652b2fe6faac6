/*
 * Sends blocking HTTP calls with OkHttp, mainly posting a JSON envelope to the EdgeProxy endpoint
 * of the host returned by UrlConfig. sendRequest builds the envelope and chooses the HTTPS or
 * plain post. Those posts add serviceName and deviceIdentifier headers and return the raw
 * Response, or null after an IOException. The result is wrapped in MiddleWhatHttpResponse.
 * sendPostRequest and sendGetRequest call arbitrary URLs and choose the plain or TLS-configured
 * client from the URL prefix. Each call builds a new OkHttpClient and blocks the calling thread.
 */
package com.miveren.qixin.service.network;

import com.miveren.qixin.service.network.http.okhttpwrapper.LogInterceptor;
import com.miveren.qixin.utils.DeviceInfoCache;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MiddleWhatServiceHttpPost {


    /**
     * A source-only marker for timeout parameters, which take the millisecond constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionTimeOut {
    }

    public static final int TEN_TIMEOUT = 10000;
    public static final int THIRTY_TIMEOUT = 30000;
    public static final int SIXTY_TIMEOUT = 60000;
    public static final int FIFTEEN_TIMEOUT = 15000;
    public static final int SIX_TIMEOUT = 6000;

    /**
     * Connect timeout used by sendPostRequest, which takes no timeout argument.
     */
    static int currentTimeOut = THIRTY_TIMEOUT;

    /**
     * @param interfaceName 接口名称
     * @param params        接口参数
     * @param serviceName   服务名称
     */
    public static MiddleWhatHttpResponse sendRequest(String interfaceName, Map<String, String> params, String serviceName, boolean ssl, @ConnectionTimeOut int connectTimeout) {
        // The envelope is built by string concatenation with single-quoted keys, and interfaceName
        // is inserted unescaped. For example, "getUser" with params {id=7} yields
        // 'body':{'interface':'getUser', 'parameters':{"id":"7"}}. Null params give
        // 'parameters':{}.
        String data = "{'reqId':0,'actionId':0,'status':'','message':'','body':{'interface':'" + interfaceName + "', 'parameters':" + (params != null ? (new JSONObject(params).toString()) : "{}") + "}}";
        Response response = null;
        byte[] bytes = null;
        try {
            bytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, an empty response object is returned and nothing is sent.
            return new MiddleWhatHttpResponse();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
        if (ssl) {
            response = doPostRequestWithHttps(requestBody, serviceName, connectTimeout);
        } else {
            response = doPostRequest(requestBody, serviceName, connectTimeout);
        }
        // 返回内容
        return new MiddleWhatHttpResponse(response);
    }


    public static Response doPostRequestWithHttps(RequestBody requestBody, String serviceName, @ConnectionTimeOut int connectTimeout) {
        Response response = null;
        // getTomcatUrl(true) supplies the secure base URL, and the same EdgeProxy path is appended
        // in both post variants.
        String url = UrlConfig.getTomcatUrl(true) + "/MiddleWhatService/EdgeProxy";
        okhttp3.Request.Builder request_builder = new okhttp3.Request.Builder();
        request_builder.url(url);
        if (serviceName != null) {
            request_builder.addHeader("serviceName", serviceName);
        }
        // The device id header is added only when DeviceInfoCache has a phone id.
        if (DeviceInfoCache.getInstance().getPhoneId() != null) {
            request_builder.addHeader("deviceIdentifier", DeviceInfoCache.getInstance().getPhoneId());
        }

        request_builder.post(requestBody);
        Request request = request_builder.build();
        // This path sets both connect and read timeouts through initOkHttpClient.
        OkHttpClient okHttpClient = initOkHttpClient(connectTimeout);
        try {

            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return response;
    }

    public static Response doPostRequest(RequestBody requestBody, String serviceName, @ConnectionTimeOut int connectTimeout) {
        Response response = null;
        String url = UrlConfig.getTomcatUrl(false) + "/MiddleWhatService/EdgeProxy";
        // This plain client sets only the connect timeout and leaves the read timeout at OkHttp's
        // default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder request_builder = new okhttp3.Request.Builder();
        request_builder.url(url);
        if (serviceName != null) {
            request_builder.addHeader("serviceName", serviceName);
        }
        if (DeviceInfoCache.getInstance().getPhoneId() != null) {
            request_builder.addHeader("deviceIdentifier", DeviceInfoCache.getInstance().getPhoneId());
        }
        request_builder.post(requestBody);

        Request request = request_builder.build();
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return response;
    }

    /**
     * Overload without an ssl flag; it always uses the plain doPostRequest path.
     */
    public static MiddleWhatHttpResponse sendRequest(String interfaceName, Map<String, String> params, String serviceName, @ConnectionTimeOut int connectTimeout) {
        String data = "{'reqId':0,'actionId':0,'status':'','message':'','body':{'interface':'" + interfaceName + "', 'parameters':" + (params != null ? (new JSONObject(params).toString()) : "{}") + "}}";
        Response response = null;
        byte[] bytes = null;
        try {
            bytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new MiddleWhatHttpResponse();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
        response = doPostRequest(requestBody, serviceName, connectTimeout);
        // 返回内容
        return new MiddleWhatHttpResponse(response);
    }

    /**
     * Builds a client that uses the platform's default trust store. Any setup failure is rethrown
     * as an unchecked RuntimeException, so callers get no null client.
     */
    public static synchronized OkHttpClient initOkHttpClient(@ConnectionTimeOut int connectTimeout) {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(connectTimeout, TimeUnit.MILLISECONDS);


            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore loads the system default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory needs the matching X509TrustManager, so anything other
            // than exactly one such manager aborts the build.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            okHttpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            // Request logging is added only in debug builds.
            if (AppConfig.debugMode()) {
                okHttpClientBuilder.addInterceptor(new LogInterceptor("HTTP"));
            }
            return okHttpClientBuilder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * post 请求
     *
     * @param urlText    请求的url
     * @param params     请求参数
     * @param headParams 包含请求头字段和请求头值
     */
    public static Response sendPostRequest(String urlText, Map<String, Object> params,
                                           Map<String, Object> headParams, String postJSON) {
        // An empty URL returns null without sending anything.
        if (EmptyUtils.isEmpty(urlText)) {
            return null;
        }
        Response response = null;
        byte[] bytes = null;
        try {
            bytes = postJSON.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return response;
        }
        Request.Builder request_builder = new Request.Builder();
        request_builder.url(urlText);// 注入地址
        // 请求消息体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
        // 注入头
        if (headParams != null && headParams.size() > 0) {
            Iterator<Map.Entry<String, Object>> it = headParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // Headers with null values are skipped, and keys and values are converted with
                // toString.
                if (entry.getValue() != null) {
                    request_builder.addHeader(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                it.next();
            }
        }
        // post方法
        request_builder.post(requestBody);

        // 创建request
        Request request = request_builder.build();

        OkHttpClient okHttpClient = null;
        if (urlText.startsWith("http://")) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(currentTimeOut, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = initOkHttpClient(currentTimeOut);
        }
        try {
            // A Response is returned only when the call completes without an IOException, and the
            // caller is then responsible for closing it.
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(e);
        }


        return response;
    }

    /**
     * Unlike sendPostRequest, this method takes its connect timeout from the caller and sends a
     * plain GET with no extra headers.
     */
    public static Response sendGetRequest(String urlText, @ConnectionTimeOut int connectTimeout) {
        if (EmptyUtils.isEmpty(urlText)) {
            return null;
        }
        Response response = null;
        Request request = new Request.Builder().url(urlText).build();
        OkHttpClient okHttpClient = null;
        if (urlText.startsWith("http://")) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = initOkHttpClient(connectTimeout);
        }
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            // An IOException is logged and swallowed, so callers must handle a null return.
            LogUtils.e(e);
        }
        return response;
    }

}

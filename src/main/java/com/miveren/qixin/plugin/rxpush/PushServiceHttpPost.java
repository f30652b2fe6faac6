/*
 * Sends a JSON body by HTTP POST to a base URL joined with a method path and returns the response
 * text. pushPost builds a new OkHttpClient through initOkHttpClient on every call, so no client or
 * connection state is kept between calls. That client uses the platform's default X509 trust
 * manager, a 60-second connect timeout and a 30-second read timeout, and adds a logging
 * interceptor only in debug mode.
 */
package com.miveren.qixin.plugin.rxpush;

import com.miveren.qixin.service.network.http.okhttpwrapper.LogInterceptor;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.LogUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PushServiceHttpPost {
    /**
     * Timeouts in milliseconds: SIXTY is used as the connect timeout and THIRTY as the read
     * timeout.
     */
    public static final int SIXTY = 60000;
    public static final int THIRTY = 30000;

    /**
     * post请求
     *
     * @param postBody
     * @param httpsUrl
     * @return
     */
    public static String pushPost(String postBody, String httpsUrl, String mothed) {
        // Returned unchanged when the call throws or answers with any code other than 200, so
        // callers get this fixed text instead of a body in every failure case.
        String resultStr = "请求失败";
        Response response = null;
        String httpUrl = httpsUrl + mothed;
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        try {
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postBody.getBytes("UTF-8"));
            Request request = new Request.Builder().post(body).url(httpUrl).build();
            OkHttpClient okHttpClient = initOkHttpClient();
            Call call = okHttpClient.newCall(request);
            // Synchronous: blocks the calling thread until a response arrives or a timeout fires.
            response = call.execute();
            if (response != null && response.code() == 200) {
                resultStr = response.body().string();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            // Closing releases the connection even when the body was never read, as happens for a
            // non-200 code.
            if (response != null) {
                response.close();
            }
        }
        return resultStr;

    }

    /**
     * synchronized serialises client construction across threads, and any setup failure is
     * rethrown unchecked, which pushPost's catch then logs.
     */
    private static synchronized OkHttpClient initOkHttpClient() {
        try {
            TrustManagerFactory defaultTrustManagerFactory;
            defaultTrustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            defaultTrustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = defaultTrustManagerFactory.getTrustManagers();
            // sslSocketFactory below needs the X509TrustManager itself, so any other shape of
            // default trust managers is rejected here.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(SIXTY, TimeUnit.MILLISECONDS);
            builder.readTimeout(THIRTY, TimeUnit.MILLISECONDS);

            builder.sslSocketFactory(sslSocketFactory, trustManager);
            if (AppConfig.debugMode()) {
                builder.addInterceptor(new LogInterceptor("HTTP"));
            }
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

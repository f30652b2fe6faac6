/*
 * Builds ready-made OkHttp client builders and request-body builders for the app's network layer,
 * plus a blocking file download helper. Each call returns a fresh builder, but the hostname
 * verifier, the in-memory cookie jar and the disk cache are static and shared. Every client built
 * from the fast variants therefore shares cookies and cached responses. The HTTPS variants start
 * from a plain builder, may install a socket factory built from bundled root certificates, then
 * attach the custom hostname verifier. Debug mode only decides which logging or inspection
 * interceptors are added.
 */
package com.miveren.qixin.service.network.http.okhttpwrapper;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.ssl.HttpsUtils;
import com.miveren.qixin.utils.ssl.X500p;
import com.miveren.rfutils.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class HttpClientModle {

    /**
     * Connect timeout in seconds. Only the fast builders apply it; the other builders keep
     * OkHttp's defaults.
     */
    private static final long TIMEOUT = 10;

    /**
     * https证书校验:请求主机与对端主机都需匹配证书中的CN
     */
    private static HostnameVerifier verifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // 未开启该校验时使用系统默认校验
            if (!AppConfig.APP_EVIROMENT_PARTY) {
                // With the flag off, the decision is handed entirely to the platform's default
                // verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
            String peerHost = sslSession.getPeerHost();
            try {
                // This throws SSLPeerUnverifiedException when the peer is not verified; the catch
                // below logs it and the method falls through to return false.
                X509Certificate[] certificates = (X509Certificate[]) sslSession.getPeerCertificates();
                for (X509Certificate certificate : certificates) {
                    //获取证书的认证信息
                    X500Principal principal = certificate.getSubjectX500Principal();
                    //创建自定义的DN对象
                    X500p dn = new X500p(principal);
                    // Each comma-separated part of the name that starts with "CN" is taken as the
                    // common name. For example, "CN=api.example.com,O=Org" yields
                    // "api.example.com".
                    String[] split = dn.getName().split(",");
                    for (String s1 : split) {
                        if (s1.startsWith("CN")) {
                            String cn = s1.substring(s1.indexOf("CN=") + 3, s1.length());
                            // The match succeeds only when both the requested hostname and the
                            // session's peer host equal the CN, ignoring case. Every certificate
                            // in the chain is checked, not only the first.
                            if (s.equalsIgnoreCase(cn) && peerHost.equalsIgnoreCase(cn)) {
                                return true;
                            }
                        }
                    }

                }
            } catch (SSLPeerUnverifiedException e) {
                LogUtils.e(e);
            }
            // Reached when no CN matched or the certificates could not be read.
            return false;
        }
    };

    /**
     * cookie管理
     */
    private static CookieJar cookieManager = new CookieJar() {


        // The key is the request URL resolved to "/". All paths with the same scheme, host and
        // port therefore share one list, and the synchronized methods guard access to it.
        private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
            // Each response replaces the whole stored list for that origin rather than merging. A
            // response that sets one cookie drops the cookies stored before it.
            cookieStore.put(httpUrl.resolve("/"), cookies);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
            // Returns a new list, which is empty when nothing is stored. Cookie.matches filters
            // out cookies whose domain, path or secure flag does not fit this URL.
            List<Cookie> cookies = cookieStore.get(httpUrl.resolve("/"));
            List<Cookie> result = new ArrayList<Cookie>();
            if (cookies != null) {
                for (Cookie c : cookies) {
                    if (c.matches(httpUrl)) {
                        result.add(c);
                    }
                }
            }
            return result;
        }
    };

    /**
     * Lets other clients share the same cookie jar as the fast builders.
     */
    public static CookieJar cookie() {
        return cookieManager;
    }

    public static LogInterceptor log() {
        return new LogInterceptor();
    }

    /**
     * 统一http配置
     */

    public static OkHttpClient.Builder fastHttpModle() {
        // Unlike the fast HTTPS builders, this one adds the logging interceptor even outside debug
        // mode. The cache field is declared further down, but class initialization completes
        // before any static method runs, so it is already set.
        return new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(cookieManager)
                .addNetworkInterceptor(new LogInterceptor())
                .cache(cache);
    }

    /**
     * A socket factory from the three bundled root certificates is installed only in the
     * production environment with the HTTPS flag on. Any exception, such as a missing asset, is
     * logged and the builder is returned unchanged.
     */
    private static OkHttpClient.Builder addDummySsl(OkHttpClient.Builder builder) {
        try {
            if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
                if (AppConfig.APP_EVIROMENT_HTTPS) {
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(
                            null,
                            null,
                            RuixinApp.getContext().getAssets().open(GlobalConfig.ROOT_CER),
                            RuixinApp.getContext().getAssets().open(GlobalConfig.ROOT_CER_V2),
                            RuixinApp.getContext().getAssets().open(GlobalConfig.ROOT_CER_V3));
                    return builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                } else {
                    return builder;
                }
            } else {
                return builder;
            }
        } catch (Exception e) {
            LogUtils.e("HTTP SSL INIT", e.getMessage(), e);
        }
        return builder;
    }

    /**
     * The tag is passed only to the logging interceptor, which is added only in debug mode.
     */
    public static OkHttpClient.Builder httpModle(String tag) {
        if (AppConfig.debugMode()) {
            return new OkHttpClient.Builder()
                    .addNetworkInterceptor(new LogInterceptor(tag));
        }
        return new OkHttpClient.Builder();
    }

    /**
     * In debug mode the no-tag variant adds the Stetho inspection interceptor instead of logging.
     */
    public static OkHttpClient.Builder httpModle() {
        if (AppConfig.debugMode()) {
            return new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor());
        }
        return new OkHttpClient.Builder();
    }

    public static OkHttpClient.Builder httpsModle(String tag) {
        return
                addDummySsl(httpModle(tag))
                        .hostnameVerifier(verifier);
    }

    public static OkHttpClient.Builder httpsModle() {
        // All three branches build the same chain; the environment and HTTPS flag take effect
        // inside addDummySsl.
        if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
            if (AppConfig.APP_EVIROMENT_HTTPS) {
                return addDummySsl(httpModle())
                        .hostnameVerifier(verifier);
            } else {
                return addDummySsl(httpModle())
                        .hostnameVerifier(verifier);
            }
        } else {
            return addDummySsl(httpModle())
                    .hostnameVerifier(verifier);
        }
    }

    /**
     * Installs DummyTrustManager's socket factory together with a new DummyTrustManager. If either
     * listed exception occurs, it is logged and the builder keeps the default socket factory.
     */
    public static OkHttpClient.Builder fastHttpsModleDummy() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(verifier)
                .cookieJar(cookieManager)
                .cache(cache);
        // Here logging is added only in debug mode.
        if (AppConfig.debugMode()) {
            builder.addNetworkInterceptor(new LogInterceptor());
        }
        try {
            builder.sslSocketFactory(DummyTrustManager.getDummySSLSocketFactory_Certificate(), new DummyTrustManager());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
        } catch (KeyManagementException e) {
            LogUtils.e(e);
        }
        return builder;
    }

    public static OkHttpClient.Builder fastHttpsModle(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(verifier)
                .cookieJar(cookieManager)
                .cache(cache);
        if (AppConfig.debugMode()) {
            builder.addNetworkInterceptor(new LogInterceptor());
        }
        try {
            // Uses the single-argument socket factory overload. Any of the caught exceptions is
            // logged, and the builder is returned without the custom factory.
            builder.sslSocketFactory(RealTrustManager.getSSLSocketFactory_Certificate(context, "", 43));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
        } catch (KeyManagementException e) {
            LogUtils.e(e);
        } catch (CertificateException e) {
            LogUtils.e(e);
        } catch (KeyStoreException e) {
            LogUtils.e(e);
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return builder;
    }

    public static FormBody.Builder FormBodyBuilderModle() {
        return new FormBody.Builder();
    }

    public static MultipartBody.Builder MultiparBodyBuilderModle() {
        return new MultipartBody.Builder();
    }

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, the maximum size of the disk cache.
     */
    private static long maxsize = 1024 * 1024 * 10;

    /**
     * The cache is created when the class loads, in a "cache" folder under the storage root. Every
     * fast builder and every caller of cache() shares this one instance.
     */
    private static Cache cache = new Cache(new File(StorageUtils.getRootDir() + File.separator + "cache"), maxsize);

    public static Cache cache() {
        return cache;
    }

    public static File fastDownload(String url, String savepath) throws IOException {
        File file = new File(savepath);
        // An existing file is returned at once, with no request made and no check of its contents.
        if (file.exists()) {
            return file;
        }
        // An empty file is created first; if the download fails, the catch deletes it, so a failed
        // attempt leaves no file behind.
        file.createNewFile();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // A plain client, with no cookie jar, no cache and default timeouts.
        final OkHttpClient okHttpClient = HttpClientModle.httpModle().build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body is streamed straight to the file. The sink is closed in finally, so the
                // file handle is released even when a write fails.
                BufferedSink buffer = Okio.buffer(Okio.sink(file));
                try {
                    buffer.writeAll(response.body().source());
                } finally {
                    buffer.close();
                }
                return file;
            } else {
                // A non-2xx status becomes an IOException, which the catch turns into deleting the
                // placeholder and rethrowing.
                throw new IOException();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            if (response != null) {
                // Closing the response releases the connection on both success and failure.
                response.close();
            }
        }
    }


}

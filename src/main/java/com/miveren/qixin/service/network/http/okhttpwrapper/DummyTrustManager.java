/*
 * Provides an X509TrustManager whose client and server checks return without examining the chain
 * and which lists no accepted issuers. A helper wraps it in a TLS socket factory with the default
 * key managers and random source.
 */
package com.miveren.qixin.service.network.http.okhttpwrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The trust the test environments use: every server certificate is accepted. */
public class DummyTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * Builds a new SSLContext on each call; nothing is cached.
     */
    public static SSLSocketFactory getDummySSLSocketFactory_Certificate() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new DummyTrustManager()}, null);
        return context.getSocketFactory();
    }
}

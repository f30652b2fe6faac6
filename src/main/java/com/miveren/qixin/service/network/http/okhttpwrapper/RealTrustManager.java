/*
 * Builds a TLS socket factory that trusts one certificate read from the app's assets. An empty
 * in-memory key store receives that certificate under the given alias. A TrustManagerFactory built
 * on that store supplies the trust managers for the context.
 */
package com.miveren.qixin.service.network.http.okhttpwrapper;

import android.content.Context;

import com.miveren.qixin.utils.global.GlobalConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** TLS that trusts the root certificate shipped in assets (GlobalConfig.ROOT_CER by default). */
public final class RealTrustManager {

    private RealTrustManager() {
    }

    /** certName: the asset to trust, "" for the default; alias: the number of its key-store entry. */
    public static SSLSocketFactory getSSLSocketFactory_Certificate(Context context, String certName, int alias)
            throws NoSuchAlgorithmException, KeyManagementException, CertificateException, KeyStoreException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null streams creates an empty store, so the asset's certificate is the only
        // entry the factory sees.
        keyStore.load(null, null);
        // A null or empty certName falls back to GlobalConfig.ROOT_CER; the stream closes once the
        // certificate is parsed, and a missing asset throws IOException.
        try (InputStream in = context.getAssets().open(certName == null || certName.isEmpty() ? GlobalConfig.ROOT_CER : certName)) {
            // The alias only names the entry: 3 becomes "3" and does not change what is trusted.
            keyStore.setCertificateEntry(String.valueOf(alias), CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        // Built from the store holding only the asset's certificate, not from the platform's
        // default trust store.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}

/*
 * Builds a TLS socket factory whose trust store holds only the supplied X.509 certificates, with
 * client keys added from a BKS store when one is given. It returns the factory together with its
 * trust manager so an HTTP client can take both.
 */
package com.miveren.qixin.utils.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS that trusts only the given root certificates, with an optional client key store. */
public final class HttpsUtils {

    private HttpsUtils() {
    }

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Each certificate gets its own alias, "root0", "root1" and so on, because reusing one
        // alias would replace the entry before it.
        int i = 0;
        for (InputStream in : certificates) {
            // Each certificate stream is closed once it has been read, so callers cannot read
            // those streams again.
            try (InputStream c = in) {
                Certificate certificate = factory.generateCertificate(c);
                trusted.setCertificateEntry("root" + i++, certificate);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        X509TrustManager trustManager = null;
        // The last X509 trust manager that the factory lists is the one used.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
            }
        }
        KeyManagerFactory kmf = null;
        if (bksFile != null) {
            KeyStore client = KeyStore.getInstance("BKS");
            // A null password both loads and unlocks the client store with a null char array;
            // otherwise the same password opens the store and its keys.
            client.load(bksFile, password == null ? null : password.toCharArray());
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(client, password == null ? null : password.toCharArray());
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // Without a key store, null key managers mean the context offers no client certificate,
        // and a null SecureRandom takes the default source.
        context.init(kmf == null ? null : kmf.getKeyManagers(), new TrustManager[]{trustManager}, null);
        SSLParams params = new SSLParams();
        params.sSLSocketFactory = context.getSocketFactory();
        params.trustManager = trustManager;
        return params;
    }
}

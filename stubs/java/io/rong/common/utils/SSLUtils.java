/* Stand-in for the RongCloud IM SDK (not served by any registry): TLS settings of its connections. */
package io.rong.common.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public final class SSLUtils {

    private static SSLContext sslContext;
    private static HostnameVerifier hostnameVerifier;

    private SSLUtils() {
    }

    public static void setSSLContext(SSLContext context) {
        sslContext = context;
    }

    public static void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public static SSLContext getSSLContext() {
        return sslContext;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}

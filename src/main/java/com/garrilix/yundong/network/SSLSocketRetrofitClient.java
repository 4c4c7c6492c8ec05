package com.garrilix.yundong.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS for the Retrofit clients: the platform's socket factory and host name check.
 */
public class SSLSocketRetrofitClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        // The platform's defaults, so TLS here works as it does for HttpsURLConnection.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}

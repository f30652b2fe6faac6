/*
 * Classifies the active connection from the ConnectivityManager's active NetworkInfo; the single
 * shared instance holds no state.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells which kind of network is up. */
public final class NetworkModule {

    private static final NetworkModule INSTANCE = new NetworkModule();

    private NetworkModule() {
    }

    public static NetworkModule getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public NetworkState getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.OFFLINE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, counts as mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILEDATA;
    }
}

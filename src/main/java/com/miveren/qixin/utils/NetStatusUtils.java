/*
 * Reports the network kind as a number by asking NetworkModule and taking the NetworkState
 * ordinal.
 */
package com.miveren.qixin.utils;

import android.content.Context;

/** The network status as a number: 0 none, 1 Wi-Fi, 2 mobile data. */
public final class NetStatusUtils {

    private final Context context;

    private NetStatusUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetStatusUtils getInstance(Context context) {
        return new NetStatusUtils(context);
    }

    public int getCurrentNetworkStatus() {
        // The number is the enum position (OFFLINE 0, WIFI 1, MOBILEDATA 2), so reordering
        // NetworkState changes it.
        return NetworkModule.getInstance().getConnectivityStatus(context).ordinal();
    }
}

package com.miveren.qixin.utils.util;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.NetworkModule;
import com.miveren.qixin.utils.NetworkState;

/** Whether the device is online. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return RuixinApp.getMiveRenApplication() != null
                && NetworkModule.getInstance().getConnectivityStatus(RuixinApp.getMiveRenApplication()) != NetworkState.NONE;
    }

    public static boolean isWifiConnected() {
        return RuixinApp.getMiveRenApplication() != null
                && NetworkModule.getInstance().getConnectivityStatus(RuixinApp.getMiveRenApplication()) == NetworkState.WIFI;
    }

    public static boolean networkConnection() {
        return isConnected();
    }
}

/*
 * Answers connectivity questions from the application context. The online and Wi-Fi checks read
 * NetworkModule's state, and getNetworkType refines a cellular state with the telephony data type.
 * The remaining methods read the Wi-Fi connection, the Android ID and the interface addresses.
 * Nothing is cached; each call asks the system again.
 */
package com.miveren.qixin.utils.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.NetworkModule;
import com.miveren.qixin.utils.NetworkState;

/** Whether the device is online, and how. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        // Before the application object exists the answer is false without any query; any state
        // other than OFFLINE counts as connected.
        return RuixinApp.getMiveRenApplication() != null
                && NetworkModule.getInstance().getConnectivityStatus(RuixinApp.getMiveRenApplication()) != NetworkState.OFFLINE;
    }

    public static boolean isWifiConnected() {
        // Only the WIFI state counts, and an unset application gives false.
        return RuixinApp.getMiveRenApplication() != null
                && NetworkModule.getInstance().getConnectivityStatus(RuixinApp.getMiveRenApplication()) == NetworkState.WIFI;
    }

    public static boolean networkConnection() {
        return isConnected();
    }

    /** The kinds of connection a page is told of. */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public static NetworkType getNetworkType() {
        Context context = RuixinApp.getMiveRenApplication();
        NetworkState state = NetworkModule.getInstance().getConnectivityStatus(context);
        // NetworkModule settles the OFFLINE and WIFI cases, so only other states reach the
        // telephony lookup.
        if (state == NetworkState.OFFLINE) {
            return NetworkType.NETWORK_NO;
        }
        if (state == NetworkState.WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The data network type is bucketed by generation: GPRS, EDGE, CDMA and 1xRTT count as 2G,
        // UMTS, the HSPA family and EVDO as 3G, and LTE alone as 4G. Any other value, including
        // newer types, counts as unknown.
        switch (phone.getDataNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** The Wi-Fi network the device is on: its name and its access point's address. */
    public static class RFWifiInfo {
        private final String wifiName;
        private final String wifiMac;

        RFWifiInfo(String wifiName, String wifiMac) {
            this.wifiName = wifiName;
            this.wifiMac = wifiMac;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiMac() {
            return wifiMac;
        }
    }

    public static RFWifiInfo getWifiInfo(Context context) {
        // The Wi-Fi service is always taken from the application context, whatever context is
        // passed in.
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Android returns a plain SSID in quotes, so the quotes are stripped: "\"Office\"" becomes
        // "Office". With no connection info, both fields are empty strings.
        return info == null ? new RFWifiInfo("", "") : new RFWifiInfo(info.getSSID().replace("\"", ""), info.getBSSID());
    }

    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID from the secure settings on each call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's first non-loopback address, IPv4 or else IPv6. */
    public static String getIPAddress(boolean useIPv4) {
        // The first matching address in interface order wins, and with useIPv4 false any non-IPv4
        // address qualifies. Loopback addresses are skipped, and a SocketException or no match
        // gives an empty string.
        try {
            for (java.net.NetworkInterface face : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof java.net.Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException ignored) {
        }
        return "";
    }
}

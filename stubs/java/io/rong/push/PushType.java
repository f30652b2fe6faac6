/* Stand-in for the RongCloud push SDK (not served by any registry): push channels. */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, UNKNOWN
}

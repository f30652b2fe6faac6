/* Stand-in for the Umeng share SDK (not served by any registry): keeps the platforms' app keys. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        KEYS.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String secret) {
        KEYS.put("qq", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String appId, String secret, String redirectUrl) {
        KEYS.put("sina", new String[]{appId, secret, redirectUrl});
    }

    public static String[] getKeys(String platform) {
        return KEYS.get(platform);
    }
}

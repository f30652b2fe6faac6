/* Stand-in for the RongCloud push SDK (not served by any registry): which push channels are on. */
package io.rong.push.pushconfig;

public class PushConfig {

    private boolean hwPush;
    private boolean fcm;
    private String miAppId;
    private String miAppKey;

    public boolean isEnableHWPush() {
        return hwPush;
    }

    public boolean isEnableFCM() {
        return fcm;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableHWPush(boolean on) {
            config.hwPush = on;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableFCM(boolean on) {
            config.fcm = on;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}

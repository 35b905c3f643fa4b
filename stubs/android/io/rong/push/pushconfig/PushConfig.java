// Stand-in for RongCloud push's PushConfig and its Builder.
package io.rong.push.pushconfig;

public class PushConfig {

    private boolean hwPush;
    private String miAppId;
    private String miAppKey;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableHWPush(boolean enable) {
            config.hwPush = enable;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}

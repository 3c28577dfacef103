/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): the app's key and secret. */
package com.hpplay.sdk.source.browse.api;

public class LelinkSetting {

    private final String appKey;
    private final String appSecret;

    private LelinkSetting(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static class LelinkSettingBuilder {

        private final String appKey;
        private final String appSecret;

        public LelinkSettingBuilder(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        public LelinkSetting build() {
            return new LelinkSetting(appKey, appSecret);
        }
    }
}

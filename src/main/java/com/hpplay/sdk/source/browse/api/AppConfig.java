/*
 * Holds the app key, secret, version and user id as a process-wide singleton built through
 * Builder. build passes the builder to create, which uses double-checked locking to construct the
 * instance once. Every later build returns that first instance and ignores the new builder's
 * values.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.Set;

public class AppConfig {

    private static AppConfig sInstance;

    private String appKey;
    private String appSecret;
    private String appVersion;
    private String userId;
    private String userName;
    private String userIcon;
    private Set<Object> mListeners;

    public static class Builder {
        private final String appkey;

        private final String appSecret;
        private String userId;
        private String appVersion;
        private String userName;
        private String userIcon;

        /**
         * Key and secret are required up front and are final, while user id and version are
         * optional setters that return the builder for chaining.
         */
        public Builder(String appkey, String appSecret) {
            this.appkey = appkey;
            this.appSecret = appSecret;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppConfig build() {
            return AppConfig.create(this);
        }
    }

    /**
     * Example: building with key A and then with key B leaves getAppKey returning A, because the
     * second builder is never read.
     */
    private static AppConfig create(Builder builder) {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig(builder);
                }
            }
        }

        return sInstance;
    }

    private AppConfig(Builder builder) {
        this.appKey = builder.appkey;
        this.appSecret = builder.appSecret;
        this.appVersion = builder.appVersion;
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.userIcon = builder.userIcon;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

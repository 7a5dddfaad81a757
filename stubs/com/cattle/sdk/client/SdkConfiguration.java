package com.cattle.sdk.client;

/**
 * Stand-in for the WanYu (cattle) ad network's settings (the ad network can't be had here).
 */
public class SdkConfiguration {
    final String appName;

    private SdkConfiguration(String appName) {
        this.appName = appName;
    }

    public static class Builder {
        private String appName;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(appName);
        }
    }
}

/*
 * Holds four strings behind getters only; nothing in the class sets them, so they stay null unless
 * they are filled from outside.
 */
package com.quatatec.earnsdk.entity;

/**
 * A banner or entry configured by the server.
 */
public class BannerInfo {

    private String bannerPosition;
    private String bannerUrl;
    private String forwardUrl;
    private String bannerTitle;

    public String getBannerPosition() {
        return bannerPosition;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}

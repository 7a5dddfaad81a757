/*
 * Serializable back-end setting for one ad slot, read only through its getters; AdConfigUtils
 * matches entries by adPosition.
 */
package com.quatatec.earnsdk.ads;

import java.io.Serializable;

/**
 * 一个广告位的后台配置：应用的广告位 code 对应的广告联盟、联盟应用 id、代码位 id 和广告类型
 */
public class AdConfigInfo implements Serializable {
    /**
     * 应用的广告位 code，如 android_openscreen_cold
     */
    private String adPosition;
    /**
     * 广告联盟：wanyu、xiaomi
     */
    private String adUnion;
    /**
     * The ad network's id for this app.
     */
    private String appId;
    /**
     * The network's code-slot id, passed to the ad SDK together with the app id.
     */
    private String adId;
    /**
     * 广告类型：splash、reward、native、selfRender、insert
     */
    private String adType;

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdUnion() {
        return adUnion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }
}

/*
 * Immutable value that MidasAdUtils builds from an ad's ParallelStrategy and hands to
 * OnXNAdListener on show, click, close and reward.
 */
package com.quatatec.earnsdk.ads;

/**
 * 展示中的广告：广告位 code、广告联盟和代码位 id
 */
public class AdData {
    private final String adPosition;
    private final String adUnion;
    private final String adId;

    public AdData(String adPosition, String adUnion, String adId) {
        this.adPosition = adPosition;
        this.adUnion = adUnion;
        this.adId = adId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdUnion() {
        return adUnion;
    }

    public String getAdId() {
        return adId;
    }
}

/*
 * Callbacks that MidasAdUtils gives the caller of showMidasAd: load, show, click, close, reward,
 * and an error code with its message.
 */
package com.quatatec.earnsdk.ads;

/**
 * 广告回调
 */
public interface OnXNAdListener {
    void onAdLoaded();

    void onAdShow(AdData adData);

    void onAdClick(AdData adData);

    void onAdClose(AdData adData);

    void onError(String code, String message);

    void onReward(AdData adData, boolean rewardVerified);
}

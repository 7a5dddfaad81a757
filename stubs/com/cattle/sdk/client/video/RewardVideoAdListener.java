package com.cattle.sdk.client.video;

import com.cattle.sdk.client.AdError;

/**
 * Stand-in for the WanYu (cattle) ad network's reward video listener (the ad network can't be had
 * here).
 */
public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd rewardVideoAd);

    void onAdError(AdError adError);

    void onAdExposed();

    void onReward(boolean rewardVerify);

    void onAdDismissed();
}

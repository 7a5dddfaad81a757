package com.cattle.sdk.client.feedlist;

import com.cattle.sdk.client.AdError;

import java.util.List;

/**
 * Stand-in for the WanYu (cattle) ad network's feed ad listener (the ad network can't be had here).
 */
public interface FeedListAdListener {
    void onAdLoaded(List<AdView> adViewList);

    void onAdError(AdError adError);

    void onAdClicked(AdView adView);

    void onAdDismissed(AdView adView);

    void onADExposed(AdView adView);

    void onAdRenderFail(AdView adView);

    void onAdRenderSuccess(AdView adView);

    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();
}

/*
 * Loads a rewarded video for the ad id in adInfoModel's strategy and plays it on the foreground
 * activity once it has loaded. requestAd builds a request bound to the current activity, along
 * with a callback. Both are stored on adInfoModel. The callback forwards load success, load
 * errors, exposure and dismissal to the base ad's hooks. showAd does nothing until onAdLoaded has
 * stored the loaded ad.
 */
package com.valrivel.assemadalliance.wanyu.ads;

import android.app.Activity;

import com.cattle.sdk.client.AdError;
import com.cattle.sdk.client.AdRequest;
import com.cattle.sdk.client.video.RewardVideoAd;
import com.cattle.sdk.client.video.RewardVideoAdListener;
import com.valrivel.assemadalliance.wanyu.WanYuBaseAd;
import com.valrivel.assemadbase.base.BaseAdEvent;
import com.valrivel.assemadbase.utils.ActionUtils;

/**
 * <pre>
 * desc   : WanYu激励视频广告
 * </pre>
 */
public class WanYuRewardAd extends WanYuBaseAd {
    private RewardVideoAd rewardVideoAd;

    @Override
    public void requestAd() {
        super.requestAd();
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // With no foreground activity, no request is made and adInfoModel's cacheObject and
        // adEvent keep their earlier values.
        if (currentActivity != null) {
            AdCallback adCallback = new AdCallback();
            adCallback.setAdInfoModel(adInfoModel);
            // The request needs an activity rather than just any context, so it is built from the
            // one in front.
            AdRequest adRequest = new AdRequest.Builder(currentActivity)
                    .setCodeId(adInfoModel.parallelStrategy.adId)
                    .build();
            adRequest.loadRewardVideoAd(adCallback);
            adInfoModel.cacheObject = adRequest;
            adInfoModel.adEvent = adCallback;
        }
    }

    @Override
    public void showAd() {
        Activity currentActivity = ActionUtils.getCurrentActivity();
        // The call is dropped silently when the ad has not loaded or no activity is in front.
        if (rewardVideoAd != null && currentActivity != null) {
            rewardVideoAd.showAd(currentActivity);
        }
    }

    /**
     * onReward(boolean) comes from BaseAdEvent.
     */
    private class AdCallback extends BaseAdEvent implements RewardVideoAdListener {
        @Override
        public void onAdLoaded(RewardVideoAd ad) {
            // Storing the ad here is what lets showAd play it later. A later load replaces it.
            rewardVideoAd = ad;
            WanYuRewardAd.this.onLoadSuccess();
        }

        @Override
        public void onAdError(AdError adError) {
            // Appending "" turns the code into a string, and turns a null message into the text
            // "null".
            WanYuRewardAd.this.onLoadError(adError.getErrorCode() + "", adError.getErrorMessage() + "");
        }

        @Override
        public void onAdExposed() {
            onAdShowExposure();
        }

        @Override
        public void onAdDismissed() {
            onAdClose();
        }
    }
}

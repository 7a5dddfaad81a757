package com.valrivel.assemadbase.model;

import android.view.View;

import com.valrivel.assemadbase.abs.AbsBaseAd;
import com.valrivel.assemadbase.base.BaseAdEvent;

/**
 * Stand-in for the ad framework's model of one ad load (the ad framework can't be had here): the
 * position's strategy, the network's objects, the loaded view and the listener that hears it.
 */
public class AdInfoModel {
    public ParallelStrategy parallelStrategy;
    public AbsBaseAd ad;
    public Object cacheObject;
    public BaseAdEvent adEvent;
    public View view;
    public AdListener listener;

    public AdInfoModel(ParallelStrategy parallelStrategy, AdListener listener) {
        this.parallelStrategy = parallelStrategy;
        this.listener = listener;
    }

    public interface AdListener {
        void onAdLoaded(AdInfoModel adInfo);

        void onAdError(AdInfoModel adInfo, String code, String msg);

        void onAdExposure(AdInfoModel adInfo);

        void onAdClick(AdInfoModel adInfo);

        void onAdClose(AdInfoModel adInfo);

        void onReward(AdInfoModel adInfo, boolean rewardVerify);
    }
}

package com.valrivel.assemadbase.abs;

import com.valrivel.assemadbase.model.ParallelStrategy;

/**
 * Stand-in for the ad framework's network plugin base (the ad framework can't be had here): one
 * plugin a network, initialised once, making one ad object a request for the format a position
 * asks for.
 */
public abstract class AbsAlliancePlugin {
    protected String sLocalAppId;

    public abstract void init(String sLocalAppId);

    protected abstract AbsBaseAd getSplashAd();

    protected abstract AbsBaseAd getBannerAd();

    protected abstract AbsBaseAd getRewardVideoAd();

    protected abstract AbsBaseAd getFullScreenVideoAd();

    protected abstract AbsBaseAd getDrawAd();

    protected abstract AbsBaseAd getInteractionAd();

    protected abstract AbsBaseAd getNativeTemplateAd();

    protected abstract AbsBaseAd getSelfRenderAd();

    protected abstract AbsBaseAd getBuoyAd();

    /**
     * The ad for a format of {@link ParallelStrategy}, or null when the network has none; an insert
     * ad is the network's native template ad.
     */
    public AbsBaseAd createAd(String adType) {
        if (ParallelStrategy.SPLASH.equals(adType)) return getSplashAd();
        if (ParallelStrategy.REWARD.equals(adType)) return getRewardVideoAd();
        if (ParallelStrategy.NATIVE.equals(adType) || ParallelStrategy.INSERT.equals(adType)) return getNativeTemplateAd();
        if (ParallelStrategy.SELF_RENDER.equals(adType)) return getSelfRenderAd();
        return null;
    }
}

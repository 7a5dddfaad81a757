package com.valrivel.assemadbusiness.abs;

import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ExTraceEvent;

/**
 * Stand-in for the ad framework's double splash callback (the ad framework can't be had here).
 */
public abstract class AbsDoubleSplashCallback {
    public void onTraceEvent(ExTraceEvent exTraceEvent, String posId, String adId, boolean isDouble, String exArgs) {
    }

    public void onAdLoaded(String adId, AdInfoModel adInfo) {
    }

    public void onAdLoadError(String adId, String code, String msg) {
    }

    public void onAdExposure(String adId, AdInfoModel adInfo) {
    }

    public void onAdClose(String adId, AdInfoModel adInfo) {
    }

    public void onAdClick(String adId, AdInfoModel adInfo) {
    }

    public void goToMain() {
    }
}

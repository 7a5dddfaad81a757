package com.valrivel.assemadbase.abs;

import com.valrivel.assemadbase.model.AdInfoModel;

/**
 * Stand-in for the ad framework's base of one ad request (the ad framework can't be had here): the
 * network ad loads through requestAd, shows through showAd when it has no view, and reports its
 * load result to the framework's listener in the AdInfoModel.
 */
public abstract class AbsBaseAd {
    public AdInfoModel adInfoModel;

    public abstract void requestAd();

    public abstract void showAd();

    protected void onLoadSuccess() {
        if (adInfoModel.listener != null) adInfoModel.listener.onAdLoaded(adInfoModel);
    }

    protected void onLoadError(String errorCode, String errorMsg) {
        if (adInfoModel.listener != null) adInfoModel.listener.onAdError(adInfoModel, errorCode, errorMsg);
    }
}

package com.valrivel.assemadbase.base;

import com.valrivel.assemadbase.model.AdInfoModel;

/**
 * Stand-in for the ad framework's event base (the ad framework can't be had here): a network's
 * callbacks extend it and hand show, click, close and reward on to the listener of their
 * AdInfoModel.
 */
public class BaseAdEvent {
    protected AdInfoModel adInfoModel;

    public void setAdInfoModel(AdInfoModel adInfoModel) {
        this.adInfoModel = adInfoModel;
    }

    public void onAdShowExposure() {
        if (adInfoModel != null && adInfoModel.listener != null) adInfoModel.listener.onAdExposure(adInfoModel);
    }

    public void onAdClick() {
        if (adInfoModel != null && adInfoModel.listener != null) adInfoModel.listener.onAdClick(adInfoModel);
    }

    public void onAdClose() {
        if (adInfoModel != null && adInfoModel.listener != null) adInfoModel.listener.onAdClose(adInfoModel);
    }

    public void onReward(boolean rewardVerify) {
        if (adInfoModel != null && adInfoModel.listener != null) adInfoModel.listener.onReward(adInfoModel, rewardVerify);
    }
}

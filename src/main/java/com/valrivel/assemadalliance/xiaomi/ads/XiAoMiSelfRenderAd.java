/*
 * Loads a native ad for the ad id in adInfoModel's strategy and puts the view it renders on
 * adInfoModel. The loader and the callback are stored on adInfoModel as well. The callback reports
 * load success, load failure and exposure to the base ad.
 */
package com.valrivel.assemadalliance.xiaomi.ads;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.valrivel.assemadalliance.xiaomi.XiAoMiBaseAd;
import com.valrivel.assemadbase.base.BaseAdEvent;
import com.valrivel.assemadbase.utils.ContextUtils;

/**
 * <pre>
 * desc   : 小米自渲染广告
 * </pre>
 */
public class XiAoMiSelfRenderAd extends XiAoMiBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        AdCallback adCallback = new AdCallback();
        adCallback.setAdInfoModel(adInfoModel);
        NativeAd nativeAd = new NativeAd();
        // Uses the context from ContextUtils rather than the foreground activity, so the request
        // goes out even with no screen in front.
        nativeAd.load(ContextUtils.getContext(), adInfoModel.parallelStrategy.adId, adCallback);
        adInfoModel.cacheObject = nativeAd;
        adInfoModel.adEvent = adCallback;
    }

    /**
     * onAdClick() comes from BaseAdEvent.
     */
    private class AdCallback extends BaseAdEvent implements NativeAd.NativeAdListener {
        @Override
        public void onAdLoadSuccess(View adView) {
            // The view is stored before onLoadSuccess, so anything that reacts to success already
            // finds it on adInfoModel.
            adInfoModel.view = adView;
            XiAoMiSelfRenderAd.this.onLoadSuccess();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            // The code and message become strings, and a null message arrives as "null".
            XiAoMiSelfRenderAd.this.onLoadError(errorCode + "", errorMsg + "");
        }

        @Override
        public void onAdShow() {
            onAdShowExposure();
        }
    }
}

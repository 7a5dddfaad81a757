/*
 * Requests one WanYu feed-list ad, sized to full width and content height, renders it, and reports
 * the outcome through the base class's load callbacks. requestAd builds the request from the
 * current activity and the ad id in adInfoModel. It stores the request and the AdCallback on
 * adInfoModel so later stages can reach them. A load counts as successful only after the SDK
 * reports a successful render. The rendered view is then wrapped in an AllianceTemporaryView,
 * stored as adInfoModel.view, and onLoadSuccess fires. Empty results, SDK errors and render
 * failures all go to onLoadError, and the stored AdRequest is recycled when the wrapper view is
 * destroyed.
 */
package com.valrivel.assemadalliance.wanyu.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.cattle.sdk.client.AdError;
import com.cattle.sdk.client.AdRequest;
import com.cattle.sdk.client.feedlist.AdSize;
import com.cattle.sdk.client.feedlist.AdView;
import com.cattle.sdk.client.feedlist.FeedListAdListener;
import com.valrivel.assemadalliance.wanyu.WanYuBaseAd;
import com.valrivel.assemadbase.base.BaseAdEvent;
import com.valrivel.assemadbase.impl.SimpleWindowViewListener;
import com.valrivel.assemadbase.model.ErrorCode;
import com.valrivel.assemadbase.utils.ActionUtils;
import com.valrivel.assemadbase.utils.ContextUtils;
import com.valrivel.assemadbase.widget.AllianceTemporaryView;

import java.util.List;

/**
 * <pre>
 * desc   : WanYu native广告
 * </pre>
 */
public class WanYuNativeTemplateAd extends WanYuBaseAd {

    @Override
    public void requestAd() {
        super.requestAd();
        Activity currentActivity = ActionUtils.getCurrentActivity();
        String adId = adInfoModel.parallelStrategy.adId;
        // With no foreground activity nothing is requested, and neither success nor error is
        // reported.
        if (currentActivity != null) {
            AdCallback adCallback = new AdCallback();
            // The callback keeps its own reference to adInfoModel so the destroy hook below can
            // find the cached request.
            adCallback.setAdInfoModel(adInfoModel);
            AdSize adSize = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AdRequest adRequest = new AdRequest.Builder(currentActivity)
                    .setCodeId(adId)
                    .setAdRequestCount(1)
                    .setAdSize(adSize)
                    .build();
            adRequest.loadFeedListAd(adCallback);
            adInfoModel.cacheObject = adRequest;
            adInfoModel.adEvent = adCallback;
        }
    }

    private class AdCallback extends BaseAdEvent implements FeedListAdListener {
        @Override
        public void onAdLoaded(List<AdView> adViewList) {
            // Only the first view is used, matching the request count of 1; a null list, an empty
            // list or a null first entry is reported as AD_LOAD_EMPTY.
            if (adViewList == null || adViewList.size() == 0 || adViewList.get(0) == null) {
                ErrorCode errorCode = ErrorCode.AD_LOAD_EMPTY;
                WanYuNativeTemplateAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
                return;
            }
            AdView adView = adViewList.get(0);
            // onAdLoaded never reports success itself; the result waits for onAdRenderSuccess or
            // onAdRenderFail.
            adView.render();
        }

        @Override
        public void onAdError(AdError adError) {
            // Appending "" turns the numeric code into a string, and a null message into the text
            // "null".
            WanYuNativeTemplateAd.this.onLoadError(adError.getErrorCode() + "", adError.getErrorMessage() + "");
        }

        @Override
        public void onAdClicked(AdView adView) {
            // Click, dismiss and exposure events map directly onto the base class's click, close
            // and show-exposure callbacks.
            onAdClick();
        }

        @Override
        public void onAdDismissed(AdView adView) {
            onAdClose();
        }

        @Override
        public void onADExposed(AdView adView) {
            onAdShowExposure();
        }

        @Override
        public void onAdRenderFail(AdView adView) {
            ErrorCode errorCode = ErrorCode.AD_RENDER_FAILED;
            WanYuNativeTemplateAd.this.onLoadError(errorCode.errorCode, errorCode.errorMsg);
        }

        @Override
        public void onAdRenderSuccess(AdView adView) {
            // The wrapper is built with the context from ContextUtils rather than the requesting
            // activity.
            AllianceTemporaryView allianceTemporaryView = new AllianceTemporaryView(ContextUtils.getContext(), adView.getView());
            allianceTemporaryView.setOnWindowListener(new SimpleWindowViewListener() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    try {
                        if (AdCallback.this.adInfoModel != null && AdCallback.this.adInfoModel.cacheObject != null
                                && AdCallback.this.adInfoModel.cacheObject instanceof AdRequest) {
                            AdRequest adRequest = (AdRequest) AdCallback.this.adInfoModel.cacheObject;
                            // SDK cleanup is tied to the wrapper view's lifetime, so the request
                            // is released when the shown view is torn down.
                            adRequest.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The rendered view must be stored before onLoadSuccess so that whatever handles
            // success can find it on adInfoModel.
            if (adInfoModel != null) {
                adInfoModel.view = allianceTemporaryView;
            }
            WanYuNativeTemplateAd.this.onLoadSuccess();
        }

        /**
         * Video lifecycle events are ignored; they affect neither the load result nor the
         * callbacks.
         */
        @Override
        public void onVideoLoad() {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

    }

}

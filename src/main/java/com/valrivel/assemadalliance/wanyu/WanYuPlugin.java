/*
 * Plugs the WanYu SDK into the ad framework. init() sets up the SDK once with the app's package
 * name. Each get*Ad factory returns a new ad object on every call for the supported kinds: splash,
 * reward video, native template and self-render. It returns null for every other kind.
 */
package com.valrivel.assemadalliance.wanyu;

import android.content.Context;

import com.cattle.sdk.client.AdRequest;
import com.cattle.sdk.client.SdkConfiguration;
import com.valrivel.assemadalliance.wanyu.ads.WanYuNativeTemplateAd;
import com.valrivel.assemadalliance.wanyu.ads.WanYuRewardAd;
import com.valrivel.assemadalliance.wanyu.ads.WanYuSelfRenderAd;
import com.valrivel.assemadalliance.wanyu.ads.WanYuSplashAd;
import com.valrivel.assemadbase.abs.AbsAlliancePlugin;
import com.valrivel.assemadbase.abs.AbsBaseAd;
import com.valrivel.assemadbase.utils.ContextUtils;

/**
 * <pre>
 * desc   : WanYu广告的插件，必须要继承AbsAlliancePlugin
 * </pre>
 */
public class WanYuPlugin extends AbsAlliancePlugin {
    /**
     * Set only after AdRequest.init returns without throwing, so a failed init is retried on the
     * next call; synchronized on init keeps concurrent callers from initialising twice.
     */
    private volatile boolean isInit = false;

    @Override
    public synchronized void init(String sLocalAppId) {
        try {
            if (isInit) {
                return;
            }
            Context context = ContextUtils.getContext();
            AdRequest.init(context,
                    new SdkConfiguration.Builder()
                            .setAppName(context.getPackageName())
                            .build());
            isInit = true;
        } catch (Exception e) {
            // Errors are only printed and isInit stays false.
            e.printStackTrace();
        }
    }

    @Override
    protected AbsBaseAd getSplashAd() {
        return new WanYuSplashAd();
    }

    @Override
    protected AbsBaseAd getBannerAd() {
        // Null marks an ad kind this network does not provide.
        return null;
    }

    @Override
    protected AbsBaseAd getRewardVideoAd() {
        return new WanYuRewardAd();
    }

    @Override
    protected AbsBaseAd getFullScreenVideoAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getDrawAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getInteractionAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getNativeTemplateAd() {
        return new WanYuNativeTemplateAd();
    }

    @Override
    protected AbsBaseAd getSelfRenderAd() {
        return new WanYuSelfRenderAd();
    }

    @Override
    protected AbsBaseAd getBuoyAd() {
        return null;
    }

}

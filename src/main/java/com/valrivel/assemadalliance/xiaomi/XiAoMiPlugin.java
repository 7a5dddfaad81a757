/*
 * Connects the Mimo SDK to the ad framework: init() starts the SDK for a given app id, and only
 * self-render ads are offered, with every other get*Ad returning null. init is skipped for an
 * empty id, when the SDK classes are missing at runtime, or when the same id has already been
 * initialised. sLocalAppId holds the id last used and is reset to empty on any failure, so a later
 * call retries.
 */
package com.valrivel.assemadalliance.xiaomi;

import android.text.TextUtils;

import com.valrivel.assemadalliance.xiaomi.ads.XiAoMiSelfRenderAd;
import com.valrivel.assemadbase.abs.AbsAlliancePlugin;
import com.valrivel.assemadbase.abs.AbsBaseAd;
import com.valrivel.assemadbase.utils.ContextUtils;
import com.valrivel.assemadbase.widget.logviewer.TraceAdLogger;
import com.miui.zeus.mimo.sdk.MimoSdk;

/**
 * <pre>
 * desc   : 小米广告的插件，必须要继承AbsAlliancePlugin
 * </pre>
 */
public class XiAoMiPlugin extends AbsAlliancePlugin {

    @Override
    public void init(String sLocalAppId) {
        try {
            if (TextUtils.isEmpty(sLocalAppId)) {
                return;
            }
            // make sure the Mimo SDK is present
            try {
                // Using the class literal forces the class to load; if the SDK library is not
                // packaged, NoClassDefFoundError is caught and init returns quietly.
                MimoSdk.class.getName();
            } catch (NoClassDefFoundError e) {
               return;
            }
            // For example, init("a") twice starts the SDK once, while a later init("b") runs
            // MimoSdk.init again with the new id.
            if (TextUtils.equals(sLocalAppId, this.sLocalAppId)) {
                return;
            }
            // The id is recorded before MimoSdk.init so the catch below can clear it; a cleared id
            // lets the same id try again next time.
            this.sLocalAppId = sLocalAppId;
            try {
                MimoSdk.init(ContextUtils.getContext(), sLocalAppId);
                // Debug and staging modes are switched off after init.
                MimoSdk.setDebugOn(false);
                MimoSdk.setStagingOn(false);
            } catch (Exception e) {
                TraceAdLogger.log(e.getMessage());
                this.sLocalAppId = "";
            }
        } catch (Exception e) {
            // Unlike WanYuPlugin's init, this one is not synchronized, so concurrent callers are
            // not kept apart.
            this.sLocalAppId = "";
        }
    }

    @Override
    protected AbsBaseAd getSplashAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getBannerAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getRewardVideoAd() {
        return null;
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
        return null;
    }

    @Override
    protected AbsBaseAd getSelfRenderAd() {
        return new XiAoMiSelfRenderAd();
    }

    @Override
    protected AbsBaseAd getBuoyAd() {
        return null;
    }


}

package com.valrivel.assemadproxy;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valrivel.assemadbase.abs.AbsAlliancePlugin;
import com.valrivel.assemadbase.abs.AbsBaseAd;
import com.valrivel.assemadbase.impl.IUnitaryListener;
import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ErrorCode;
import com.valrivel.assemadbase.model.ParallelStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad framework's entry point (the ad framework can't be had here): creates the
 * plugin of the network a position's strategy names, initialises it once and requests the ad of
 * the position's format; a network without a plugin or format answers no fill, on the main looper
 * after the call returns, as a network would. The draw feed is a plain placeholder.
 */
public class MidasAdSdk {
    private static final Map<String, String> PLUGIN_CLASSES = new HashMap<>();
    private static final Map<String, AbsAlliancePlugin> sPlugins = new HashMap<>();

    static {
        PLUGIN_CLASSES.put("wanyu", "com.valrivel.assemadalliance.wanyu.WanYuPlugin");
        PLUGIN_CLASSES.put("xiaomi", "com.valrivel.assemadalliance.xiaomi.XiAoMiPlugin");
    }

    /**
     * The stand-in shows no exit ad, so the listener is never called.
     */
    public static void registerUnitaryListener(IUnitaryListener listener) {
    }

    public static AdInfoModel loadAd(ParallelStrategy strategy, AdInfoModel.AdListener listener) {
        AdInfoModel adInfo = new AdInfoModel(strategy, listener);
        AbsAlliancePlugin plugin = getPlugin(strategy);
        AbsBaseAd ad = plugin == null ? null : plugin.createAd(strategy.adType);
        if (ad == null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdError(adInfo, ErrorCode.AD_LOAD_EMPTY.errorCode, ErrorCode.AD_LOAD_EMPTY.errorMsg));
            return adInfo;
        }
        adInfo.ad = ad;
        ad.adInfoModel = adInfo;
        ad.requestAd();
        return adInfo;
    }

    private static synchronized AbsAlliancePlugin getPlugin(ParallelStrategy strategy) {
        AbsAlliancePlugin plugin = sPlugins.get(strategy.adUnion);
        if (plugin == null && PLUGIN_CLASSES.containsKey(strategy.adUnion)) {
            try {
                plugin = (AbsAlliancePlugin) Class.forName(PLUGIN_CLASSES.get(strategy.adUnion)).newInstance();
            } catch (Exception e) {
                return null;
            }
            plugin.init(strategy.appId);
            sPlugins.put(strategy.adUnion, plugin);
        }
        return plugin;
    }

    public static Fragment getDrawFragment(long adId) {
        return new DrawFragment();
    }
}

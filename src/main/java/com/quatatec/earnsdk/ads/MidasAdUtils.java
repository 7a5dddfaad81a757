/*
 * Loads and shows ads by the app's slot code. showMidasAd first takes an ad left by preLoadMidasAd
 * out of sCachedAds, so each preloaded ad is shown once. Otherwise it turns the code into a
 * ParallelStrategy through AdConfigUtils and has MidasAdSdk load it. Both paths end in a
 * ShowListener, which shows the ad on load, forwards the SDK callbacks to the caller's
 * OnXNAdListener and records exposures and clicks in statistics. sCachedAds is shared static state
 * keyed by slot code.
 */
package com.quatatec.earnsdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ErrorCode;
import com.valrivel.assemadbase.model.ParallelStrategy;
import com.valrivel.assemadproxy.MidasAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告工具：按广告位 code 预加载、展示广告。有视图的广告放进容器，激励视频等没有视图的广告自己展示。
 */
public class MidasAdUtils {
    /**
     * 预加载完成、尚未展示的广告
     */
    private static final Map<String, AdInfoModel> sCachedAds = new HashMap<>();

    public static void showMidasAd(Activity activity, String position, ViewGroup container, OnXNAdListener listener) {
        // remove rather than get: the cached ad is handed out once, and the next call for this
        // code loads a fresh one unless it is preloaded again.
        AdInfoModel cached = sCachedAds.remove(position);
        if (cached != null) {
            // The ad was loaded with the preload listener, which only cached it. The listener
            // stored on the ad is replaced with one for this container and caller, and onAdLoaded
            // is replayed to show the ad now, as a fresh load would.
            cached.listener = new ShowListener(container, listener);
            cached.listener.onAdLoaded(cached);
            return;
        }
        ParallelStrategy strategy = AdConfigUtils.getAdPosition(position);
        if (strategy == null) {
            // 与广告 SDK 一样在调用返回后回调，弹窗可以在 show() 里关闭
            ThreadUtils.runOnUiThreadDelay(() -> listener.onError(ErrorCode.AD_LOAD_EMPTY.errorCode, ErrorCode.AD_LOAD_EMPTY.errorMsg), 0);
            return;
        }
        // The request is counted before loading, with the parameters built by toMap.
        MobStatisticsUtils.onAdRequest(toMap(strategy));
        MidasAdSdk.loadAd(strategy, new ShowListener(container, listener));
    }

    public static void showMidasAd(Activity activity, String position, ViewGroup container, boolean isPreload, OnXNAdListener listener) {
        showMidasAd(activity, position, container, listener);
    }

    public static void preLoadMidasAd(String position) {
        ParallelStrategy strategy = AdConfigUtils.getAdPosition(position);
        // Nothing is loaded for a code that has no settings or whose ad is already cached.
        if (strategy == null || sCachedAds.containsKey(position)) {
            return;
        }
        MobStatisticsUtils.onAdRequest(toMap(strategy));
        // With no container and no caller listener, this listener stores the loaded ad instead of
        // showing it; its other callbacks still report to statistics but forward nothing.
        MidasAdSdk.loadAd(strategy, new ShowListener(null, null) {
            @Override
            public void onAdLoaded(AdInfoModel adInfo) {
                sCachedAds.put(position, adInfo);
            }
        });
    }

    public static boolean hasCached(String position) {
        return sCachedAds.containsKey(position);
    }

    public static Fragment getDrawFragment(long adId) {
        return MidasAdSdk.getDrawFragment(adId);
    }

    private static void show(AdInfoModel adInfo, ViewGroup container) {
        // An ad without a view, such as a rewarded video, shows itself. A view ad replaces
        // whatever the container held, and with a null container it is not shown.
        if (adInfo.view == null) {
            adInfo.ad.showAd();
        } else if (container != null) {
            container.removeAllViews();
            container.addView(adInfo.view);
        }
    }

    private static AdData toAdData(AdInfoModel adInfo) {
        ParallelStrategy strategy = adInfo.parallelStrategy;
        return new AdData(strategy.positionId, strategy.adUnion, strategy.adId);
    }

    /**
     * 广告统计的参数：广告位 code、广告联盟、代码位 id 和广告类型
     */
    private static HashMap<String, Object> toMap(ParallelStrategy strategy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_position", strategy.positionId);
        map.put("ad_union", strategy.adUnion);
        map.put("ad_id", strategy.adId);
        map.put("ad_type", strategy.adType);
        return map;
    }

    /**
     * 激励视频的展示（isClick 为 0）和点击（为 1）上报后台，记录今日展示次数
     */
    private static void videoReport(AdInfoModel adInfo, int isClick) {
        // Only ads of the REWARD type are reported to the back end.
        if (ParallelStrategy.REWARD.equals(adInfo.parallelStrategy.adType)) {
            HttpApi.videoReport(isClick);
        }
    }

    /**
     * 把广告 SDK 的回调转给 OnXNAdListener；加载成功后展示；展示和点击记入统计
     */
    private static class ShowListener implements AdInfoModel.AdListener {
        private final ViewGroup container;
        private final OnXNAdListener listener;

        ShowListener(ViewGroup container, OnXNAdListener listener) {
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdInfoModel adInfo) {
            // The caller hears of the load before the ad is shown.
            listener.onAdLoaded();
            show(adInfo, container);
        }

        @Override
        public void onAdError(AdInfoModel adInfo, String code, String msg) {
            if (listener != null) listener.onError(code, msg);
        }

        @Override
        public void onAdExposure(AdInfoModel adInfo) {
            videoReport(adInfo, 0);
            MobStatisticsUtils.adShow(toMap(adInfo.parallelStrategy));
            if (listener != null) listener.onAdShow(toAdData(adInfo));
        }

        @Override
        public void onAdClick(AdInfoModel adInfo) {
            videoReport(adInfo, 1);
            MobStatisticsUtils.adClick(toMap(adInfo.parallelStrategy));
            if (listener != null) listener.onAdClick(toAdData(adInfo));
        }

        @Override
        public void onAdClose(AdInfoModel adInfo) {
            if (listener != null) listener.onAdClose(toAdData(adInfo));
        }

        @Override
        public void onReward(AdInfoModel adInfo, boolean rewardVerify) {
            if (listener != null) listener.onReward(toAdData(adInfo), rewardVerify);
        }
    }
}

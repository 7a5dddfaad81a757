/*
 * Each show call takes the next non-null strategy off a queue that its listener shares, so a load
 * error, or the first close from the network or the five-second timer, starts the next position;
 * the listener's closed flag keeps the later close from advancing twice. isDouble holds only while
 * another position waits.
 */
package com.valrivel.assemadbusiness.provider;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ExTraceEvent;
import com.valrivel.assemadbase.model.ParallelStrategy;
import com.valrivel.assemadbusiness.abs.AbsDoubleSplashCallback;
import com.valrivel.assemadproxy.MidasAdSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad framework's double splash (the ad framework can't be had here): shows the
 * splash ads of the two positions one after the other in the container, each until it is closed or
 * for five seconds, skips a position without config or fill, and ends in goToMain.
 */
public class DoubleSplashProxy {
    private static final long SPLASH_TIME = 5000;
    private static final DoubleSplashProxy sInstance = new DoubleSplashProxy();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DoubleSplashProxy getInstance() {
        return sInstance;
    }

    public void load(ParallelStrategy first, ParallelStrategy second, ViewGroup container, AbsDoubleSplashCallback callback) {
        show(new ArrayList<>(Arrays.asList(first, second)), container, callback);
    }

    private void show(final List<ParallelStrategy> queue, final ViewGroup container, final AbsDoubleSplashCallback callback) {
        ParallelStrategy next = null;
        while (next == null && !queue.isEmpty()) {
            next = queue.remove(0);
        }
        if (next == null) {
            container.removeAllViews();
            callback.goToMain();
            return;
        }
        final ParallelStrategy strategy = next;
        final boolean isDouble = !queue.isEmpty();
        callback.onTraceEvent(ExTraceEvent.AD_REQUEST, strategy.positionId, strategy.adId, isDouble, "");
        MidasAdSdk.loadAd(strategy, new AdInfoModel.AdListener() {
            private boolean closed;

            @Override
            public void onAdLoaded(final AdInfoModel adInfo) {
                callback.onTraceEvent(ExTraceEvent.AD_LOAD_SUCCESS, strategy.positionId, strategy.adId, isDouble, "");
                callback.onAdLoaded(strategy.adId, adInfo);
                container.removeAllViews();
                if (adInfo.view != null) container.addView(adInfo.view);
                handler.postDelayed(() -> onAdClose(adInfo), SPLASH_TIME);
            }

            @Override
            public void onAdError(AdInfoModel adInfo, String code, String msg) {
                callback.onTraceEvent(ExTraceEvent.AD_LOAD_FAIL, strategy.positionId, strategy.adId, isDouble, msg);
                callback.onAdLoadError(strategy.adId, code, msg);
                show(queue, container, callback);
            }

            @Override
            public void onAdExposure(AdInfoModel adInfo) {
                callback.onAdExposure(strategy.adId, adInfo);
            }

            @Override
            public void onAdClick(AdInfoModel adInfo) {
                callback.onAdClick(strategy.adId, adInfo);
            }

            @Override
            public void onAdClose(AdInfoModel adInfo) {
                if (closed) return;
                closed = true;
                callback.onAdClose(strategy.adId, adInfo);
                show(queue, container, callback);
            }

            @Override
            public void onReward(AdInfoModel adInfo, boolean rewardVerify) {
            }
        });
    }
}

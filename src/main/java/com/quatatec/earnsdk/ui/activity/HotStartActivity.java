/*
 * Shows a full-screen splash ad when the app returns to the foreground, then finishes itself so
 * the screen underneath reappears. showDoubleSplash runs from initViews and loads two ad positions
 * through DoubleSplashProxy. mTaskTime is a 5 s fallback that closes the page unless an ad reports
 * loaded first. Closing goes through next(), and the canJump flag, which onResume and onPause also
 * set, defers the finish until the page is resumed. notJumped keeps finish() to a single call. The
 * Back and Home keys are swallowed, so the user cannot leave the ad with them.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ExTraceEvent;
import com.valrivel.assemadbusiness.abs.AbsDoubleSplashCallback;
import com.valrivel.assemadbusiness.provider.DoubleSplashProxy;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.utils.LogUtils;

/**
 * 热启动开屏广告
 */
public class HotStartActivity extends BaseAppActivity {

    FrameLayout splash_container;
    /**
     * The fallback timer. Each ad path posts it with a 5000 ms delay and removes it once an ad
     * loads or shows.
     */
    private Runnable mTaskTime = new Runnable() {
        @Override
        public void run() {
            jumpActivity();
        }
    };
    /**
     * Cleared on the first jumpActivity call, so later timer runs or callbacks do not call
     * finish() again.
     */
    boolean notJumped = true;

    /**
     * The page is started from the application context rather than an Activity. Android requires
     * FLAG_ACTIVITY_NEW_TASK for that.
     */
    public static void start() {
        LogUtils.log("HotStartActivity.Start");
        Intent intent = new Intent(ContextUtils.getContext(), HotStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate builds the layout, so the ad can draw
        // edge to edge.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        splash_container = findViewById(R.id.adContainer);
        showDoubleSplash();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    private void initTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 双广告
     */
    public void showDoubleSplash() {
        // The timer is posted before loading starts. If onAdLoaded has not arrived within 5000 ms,
        // jumpActivity closes the page.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 5000);
        DoubleSplashProxy.getInstance()
                .load(AdConfigUtils.getAdPosition("android_openscreen_hot"),
                        AdConfigUtils.getAdPosition("android_openscreen_hotII"),
                        splash_container, new AbsDoubleSplashCallback() {
                            @Override
                            public void onTraceEvent(ExTraceEvent exTraceEvent, String apId, String chainId, boolean isSuccess, String info) {
                                super.onTraceEvent(exTraceEvent, apId, chainId, isSuccess, info);
                            }

                            @Override
                            public void onAdLoaded(String adPosition, AdInfoModel adInfo) {
                                super.onAdLoaded(adPosition, adInfo);
                                // Once an ad has loaded, only goToMain can close the page, through
                                // next().
                                ThreadUtils.removeUiThreadTask(mTaskTime);
                            }

                            @Override
                            public void onAdLoadError(String adPosition, String errCode, String errMsg) {
                                super.onAdLoadError(adPosition, errCode, errMsg);
                            }

                            @Override
                            public void onAdExposure(String adPosition, AdInfoModel adInfo) {
                                super.onAdExposure(adPosition, adInfo);
                            }

                            @Override
                            public void onAdClose(String adPosition, AdInfoModel adInfo) {
                                super.onAdClose(adPosition, adInfo);
                            }

                            @Override
                            public void onAdClick(String adPosition, AdInfoModel adInfo) {
                                super.onAdClick(adPosition, adInfo);
                            }

                            @Override
                            public void goToMain() {
                                super.goToMain();
                                next();
                            }
                        });
    }

    /**
     * 聚合老广告 使用此方法
     */
    public void showMidasAd() {
        SPUtils.get("sp_register_days", 0);
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 5000);

        MidasAdUtils.showMidasAd(HotStartActivity.this, "android_openscreen_hot",
                splash_container,
                new OnXNAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                    }

                    @Override
                    public void onAdShow(AdData adData) {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                    }

                    // On error, the second position is shown if it is already cached. Otherwise
                    // the page closes at once without waiting for canJump.
                    @Override
                    public void onError(String code, String msg) {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                        if (MidasAdUtils.hasCached("android_openscreen_hotII")) {
                            showSecondAd();
                        } else {
                            jumpActivity();
                        }
                    }

                    @Override
                    public void onAdClose(AdData adData) {
                        // The first ad's close hands over to the second ad when that one is
                        // cached. Otherwise next() closes the page, respecting the resumed state.
                        if (MidasAdUtils.hasCached("android_openscreen_hotII")) {
                            showSecondAd();
                        } else {
                            next();
                        }
                    }

                    @Override
                    public void onAdClick(AdData adData) {

                    }

                    @Override
                    public void onReward(AdData adData, boolean isReward) {

                    }
                });
        // The second position is preloaded while the first runs, so hasCached can be true when the
        // first ad errors or closes.
        MidasAdUtils.preLoadMidasAd("android_openscreen_hotII");
    }

    private void showSecondAd() {
        // The second ad gets its own fresh 5 s fallback.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 5000);
        MidasAdUtils.showMidasAd(HotStartActivity.this, "android_openscreen_hotII",
                splash_container,
                new OnXNAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                    }

                    @Override
                    public void onAdShow(AdData adData) {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ThreadUtils.removeUiThreadTask(mTaskTime);
                        jumpActivity();
                    }

                    @Override
                    public void onAdClose(AdData adData) {
                        next();
                    }

                    @Override
                    public void onAdClick(AdData adData) {

                    }

                    @Override
                    public void onReward(AdData adData, boolean isReward) {

                    }
                });
    }

    /**
     * 关闭开屏页，只执行一次
     */
    public void jumpActivity() {
        if (notJumped) {
            notJumped = false;
            finish();
        }
    }

    public boolean canJump = false;

    /**
     * next() closes the page only if canJump is already true. For example, if the ad ends while
     * the page is resumed, onResume has set canJump to true, so the page finishes. If it ends
     * while paused, canJump is false and only becomes true, and the following onResume finishes
     * the page.
     */
    private void next() {
        if (canJump) {
            jumpActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            jumpActivity();
        }
        // Setting canJump here means the next call to next() while resumed finishes the page at
        // once.
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, a finished ad only sets canJump, and the actual close waits for onResume.
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home, so only the ad flow or the timer can close this
        // page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            //do nothing
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

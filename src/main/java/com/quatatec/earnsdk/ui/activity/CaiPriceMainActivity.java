/*
 * Main screen that only hosts the fragment and the ad slot. It works with the rest of the app
 * through EventBus codes instead of direct calls: it sends 10023 once the feed ad has loaded and
 * reacts to 10024 by recoloring the status bar.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.ui.fragment.GuessPriceFragment;

/**
 * 猜价格版（sAppName 6）的首页：放 GuessPriceFragment，底部信息流广告加载完成后发 10023，
 * 让页面显示新手引导；页面发来的 10024 设置状态栏颜色。
 */
@BindEventBus
public class CaiPriceMainActivity extends BaseAppActivity {
    private ViewGroup adContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cai_price_main;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        adContainer = rootView.findViewById(R.id.adContainer);
        // The FragmentManager restores the fragment after recreation, so adding it only on a fresh
        // start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layContainer, new GuessPriceFragment()).commit();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
        // Only onAdLoaded acts. Clicks, shows, rewards, closes and errors are ignored, so an ad
        // that fails to load never posts 10023.
        MidasAdUtils.showMidasAd(this, "android_dbtab_xxlclick", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                EventBusUtils.post(new EventMessage<>(10023));
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onReward(AdData adData, boolean isDone) {

            }

            @Override
            public void onAdClose(AdData adData) {

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 10024) {
            // The data must be an Integer; its top byte decides how it is read.
            int color = (Integer) message.getData();
            // A top byte of 0x7f matches app resource ids, so the value goes to BarUtils as a
            // resource. Any other value is applied to the window directly as a color int.
            if (color >>> 24 == 0x7f) {//颜色资源
                BarUtils.setStatusBarColor(this, color);
            } else {
                getWindow().setStatusBarColor(color);
            }
        }
    }
}

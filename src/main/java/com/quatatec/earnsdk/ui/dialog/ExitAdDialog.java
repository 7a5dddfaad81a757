/*
 * Exit-retention dialog that shows an ad and records a statistics page while it is open. The page
 * starts in initView and ends in onStop. 再玩会 dismisses and reports onClose. 直接退出 dismisses,
 * reports onConfirm and then finishes the host activity, so the listener runs before the activity
 * closes.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 退出挽留弹窗：带一个广告，"直接退出"关闭当前页面，"再玩会"只关闭弹窗
 */
public class ExitAdDialog extends BaseAppDialog {

    public ExitAdDialog(Activity activity, OnDialogListener listener) {
        super(activity, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_exit_ad;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams params) {
    }

    @Override
    public void initView() {
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.tuichuwanliu_page.getEventCode());
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.tuichuwanliu_zaiwanhui_click);
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onClose(this);
        });
        findViewById(R.id.tvExit).setOnClickListener(v -> {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.tuichuwanliu_tuichu_click);
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onConfirm(this);
            // Runs after the listener, whether or not one was given.
            mActivity.finish();
        });
        // Every ad callback is empty. A failed or closed ad only leaves the container blank, and
        // both buttons keep working.
        MidasAdUtils.showMidasAd(mActivity, "android_tuichuwanliu_mid_2", (FrameLayout) findViewById(R.id.adContainer), new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(AdData data) {
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onAdClose(AdData data) {
            }

            @Override
            public void onAdClick(AdData data) {
            }

            @Override
            public void onReward(AdData data, boolean isValid) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the onPageStart in initView, so the page time covers the period the dialog is
        // open.
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.tuichuwanliu_page);
    }
}

/*
 * Full-screen dialog that hosts one interstitial ad at the position the caller gives. The dialog
 * ends only through the ad. When the ad closes or fails, close dismisses the dialog and reports
 * onClose, so the caller sees both outcomes the same way.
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

/**
 * 全屏插屏广告弹窗：展示 adPosition 的广告，广告关闭或出错时关闭弹窗并回调 onClose。
 */
public class InsertFullAdDialog extends BaseAppDialog {

    /**
     * Ad slot name handed to MidasAdUtils when the view is built.
     */
    private String mAdPosition;

    public InsertFullAdDialog(Activity activity, String adPosition, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        mAdPosition = adPosition;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_insert_ad;
    }

    @Override
    public void initView() {
        FrameLayout adContainer = findViewById(R.id.adContainer);
        MidasAdUtils.showMidasAd(mActivity, mAdPosition, adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
            }

            // Reward results are ignored here; only an ad close or an error ends the dialog.
            @Override
            public void onReward(AdData adData, boolean verify) {
            }

            @Override
            public void onError(String code, String message) {
                close();
            }

            @Override
            public void onAdShow(AdData adData) {
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onAdClose(AdData adData) {
                close();
            }
        });
    }

    /**
     * Shared by the error and close paths. It dismisses first, then reports onClose if a listener
     * was given.
     */
    private void close() {
        dismiss();
        if (mOnDialogListener != null) {
            mOnDialogListener.onClose(this);
        }
    }
}

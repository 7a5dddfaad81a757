/*
 * Shows a full-screen failure dialog with revive, explain and next actions, a bottom ad, and a
 * close icon that only responds after a countdown of about three and a half seconds. Revive
 * dismisses the dialog and starts a reward video. A full reward reports the view through HttpApi
 * and then calls revive() on the listener, while an incomplete view or an ad error calls close().
 * Explain leaves the dialog open, while next and close dismiss it after calling the listener. Page
 * statistics use the same page event as JjcyCommonDialog.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.utils.DoubleClickUtils;

public class JjcyFailDialog extends BaseAppDialog {

    private OnJjcyFailListener mOnJjcyFailListener;
    /**
     * Started in initView and cancelled on detach.
     */
    private CountDownTimer mCountDownTimer;

    public JjcyFailDialog(Activity activity) {
        super(activity, null);
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_jjcy_fail;
    }

    @Override
    public void initView() {
        final ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until the countdown's onFinish has made the icon visible.
                if (v.getVisibility() == View.VISIBLE) {
                    if (mOnJjcyFailListener != null) {
                        mOnJjcyFailListener.close();
                    }
                    dismiss();
                }
            }
        });
        findViewById(R.id.revive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardVideo();
                // Dismissal does not wait for the ad. showRewardVideo only starts it, and the
                // outcome reaches the listener later through the ad callbacks.
                dismiss();
            }
        });
        findViewById(R.id.explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJjcyFailListener != null) {
                    // Unlike the other buttons this one does not dismiss, so the dialog stays up
                    // while the listener handles it.
                    mOnJjcyFailListener.explain();
                }
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJjcyFailListener != null) {
                    mOnJjcyFailListener.next();
                }
                dismiss();
            }
        });
        showBottomAd("android_cgdtzt_xxlclick");

        final TextView time = findViewById(R.id.time);
        // Same countdown as JjcyCommonDialog: 3499 ms left shows 3 and 1499 shows 1, and then the
        // close icon appears.
        mCountDownTimer = new CountDownTimer(3500, 1000) {
            public void onTick(long millisUntilFinished) {
                if (time != null) {
                    time.setVisibility(View.VISIBLE);
                    time.setText("" + (int) (millisUntilFinished / 1000));
                }

            }

            public void onFinish() {
                if (time != null) {
                    time.setVisibility(View.GONE);
                }
                if (ivClose != null) {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.crosschenggongtc_page.getEventCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.crosschenggongtc_page);
    }

    private void showRewardVideo() {
        // 防重复点击处理
        if (DoubleClickUtils.isFastClick()) {
            // A fast repeat returns before the toast, so no second ad is requested.
            return;
        }
        ToastUtils.showShort("广告加载中~");
        // A null container is passed, unlike the bottom ad, which goes into bottomAdContainer.
        MidasAdUtils.showMidasAd(mActivity, "android_cgsbfh_splclick", null, new OnXNAdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {
                // The revive click has already dismissed the dialog, and dismissing a dialog that
                // is not showing has no effect.
                dismiss();
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onReward(AdData adData, boolean complete) {
                // With no listener set nothing happens here, including no reward report.
                if (mOnJjcyFailListener != null) {
                    if (complete) {
                        //获得奖励后上报
                        postVideoNum();
                        // The report is sent before revive() and its result is not waited for.
                        mOnJjcyFailListener.revive();
                    } else {
                        mOnJjcyFailListener.close();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // The dialog is gone already: no revive, so the game goes on as after a close.
                if (mOnJjcyFailListener != null) {
                    mOnJjcyFailListener.close();
                }
            }
        });
    }

    private void postVideoNum() {
        // Both callbacks are empty, so success or failure of the report changes nothing the user
        // sees.
        HttpApi.getVideoReward(8, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo data) {

            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling keeps onFinish from touching the views after the dialog is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setOnJjcyFailListener(OnJjcyFailListener onJjcyFailListener) {
        this.mOnJjcyFailListener = onJjcyFailListener;
    }

    public interface OnJjcyFailListener {
        void close();

        void revive();

        void explain();

        void next();
    }

    private void showBottomAd(String adId) {
        // Same bottom-ad logic as JjcyCommonDialog with a different ad id: an empty id shows
        // nothing, and results and errors are ignored.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        FrameLayout bottomAdContainer = findViewById(R.id.bottomAdContainer);
        MidasAdUtils.showMidasAd(mActivity, adId, bottomAdContainer, new OnXNAdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onReward(AdData adData, boolean complete) {

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

}

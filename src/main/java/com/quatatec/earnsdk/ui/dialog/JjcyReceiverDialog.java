/*
 * Shows a full-screen reward claim dialog whose labels, ad slots and statistics events all follow
 * the RewardInfo passed to the constructor. initView does the setup: it picks ad positions from
 * prizeType, sets the gold text and the button style from isDouble, shows a bottom ad when
 * GlobalInfoHelper allows it, and starts a countdown that makes the close button usable. The
 * confirm button either claims directly or, for a double reward, plays a rewarded video and
 * reports the outcome through OnJjcyReceiverListener.ok. Every listener call is null-checked, so
 * without setOnJjcyReceiverListener the close, ok and explain events report nothing, but close and
 * confirm still dismiss the dialog.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.utils.DoubleClickUtils;

public class JjcyReceiverDialog extends BaseAppDialog {
    /**
     * Started in initView and cancelled in onDetachedFromWindow, so no further ticks or onFinish
     * touch the views of a dialog that has left the window.
     */
    private CountDownTimer mCountDownTimer;
    private String middleAdPosition = "";
    private String bottomAdPosition = "";
    /**
     * Read by showRewardVideo; it is empty until initView fills it from prizeType.
     */
    private String videoAdPosition = "";
    /**
     * Set to true when a reward video is requested, and set back to false by that request's
     * onAdClose, onAdLoaded or onError.
     */
    private boolean mHasShow = false;
    private OnJjcyReceiverListener mOnJjcyReceiverListener;
    /**
     * Decides the branches in this class: prizeType picks ad positions and statistics events,
     * isDouble picks the button label and the click path, and prizeNum fills the gold text and
     * triggers the events for 5.
     */
    private RewardInfo mRewardInfo;

    public JjcyReceiverDialog(Activity activity, RewardInfo rewardInfo) {
        super(activity, null);
        mRewardInfo = rewardInfo;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams windowParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_jjcy_receiver;
    }

    @Override
    public void initView() {
        // Only prizeType 1 selects the first set of positions; any other value, including 0, gets
        // the second set. The bottom position is the same either way.
        if (mRewardInfo.prizeType == 1) {
            middleAdPosition = "android_wzcy_jiangbi_mid";
            bottomAdPosition = "android_cgdtzt_xxlclick";
            videoAdPosition = "android_cgjlfb_splclick";
        } else {
            middleAdPosition = "android_wzcy_jiangquan_mid";
            bottomAdPosition = "android_cgdtzt_xxlclick";
            videoAdPosition = "android_jjcy_jiangquan2_doublebutton";
        }
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvGold = findViewById(R.id.gold);
        tvGold.setText("最高可得金币+" + mRewardInfo.prizeNum);
        TextView tvOk = findViewById(R.id.ok);
        // A double reward gets a white label on the double drawable, and its confirm click goes to
        // the reward video; otherwise the plain label and background lead to a direct claim.
        if (mRewardInfo.isDouble) {
            tvOk.setText("高额领取");
            tvOk.setTextColor(Color.parseColor("#FFFFFF"));
            tvOk.setBackgroundResource(R.drawable.ic_jjcy_receiver_double);
        } else {
            tvOk.setText("普通领取");
            tvOk.setTextColor(Color.parseColor("#ffae480b"));
            tvOk.setBackgroundResource(R.drawable.bg_jjcy_botton_text_back);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the button is VISIBLE, which the timer's onFinish sets,
                // so closing only works after the countdown.
                if (v.getVisibility() == View.VISIBLE) {
                    if (mRewardInfo.isDouble) {
                        if (mRewardInfo.prizeType == 1) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.jbdoubletanchuang_guanbi_click);
                        } else {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.jqdoubletanchuang_guanbi_click);
                            // Only a double dialog with a prizeType other than 1 posts true on the
                            // isTakeH5 channel when it is closed.
                            LiveEventBus.get("isTakeH5").post(true);
                        }
                    } else {
                        if (mRewardInfo.prizeNum == 5) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.renwuhongbao_5luckytakezgb_click);
                        }
                    }

                    // close is reported before dismiss; a null listener only skips the callback,
                    // and the dialog still closes.
                    if (null != mOnJjcyReceiverListener) {
                        mOnJjcyReceiverListener.close();
                    }
                    dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double path: the video is requested, and the dismiss at the end of this handler
                // closes the dialog right away, so the outcome arrives only through the ad
                // callbacks in showRewardVideo.
                if (mRewardInfo.isDouble) {
                    showRewardVideo();
                    if (mRewardInfo.prizeType == 1) {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.jbdoubletanchuang_fanbei_click);
                    } else {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.jqdoubletanchuang_fanbei_click);
                    }
                } else {
                    // Direct claim: only prizeType 1 calls ok(true, false); for any type,
                    // mOnDialogListener from the base class also gets onConfirm when it is set.
                    if (mRewardInfo.prizeType == 1) {
                        if (mOnJjcyReceiverListener != null) {
                            mOnJjcyReceiverListener.ok(true, false);
                        }
                    }

                    if (mRewardInfo.prizeNum == 5) {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.renwuhongbao_5luckytakezlq_click);
                    }
                    if (null != mOnDialogListener) {
                        mOnDialogListener.onConfirm(JjcyReceiverDialog.this);
                    }
                    dismiss();
                }
                dismiss();
            }
        });

        findViewById(R.id.explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnJjcyReceiverListener) {
                    mOnJjcyReceiverListener.explain();
                }
            }
        });
        // The ad shows only if GlobalInfoHelper allows this position; showBottomAd also returns
        // early on an empty position.
        if (GlobalInfoHelper.canShowBottomAd(bottomAdPosition)) {
            showBottomAd(bottomAdPosition);
        }

        // The close button only appears once the countdown has run out
        final TextView time = findViewById(R.id.time);
        // 3500 ms total with 1000 ms ticks: integer division drops the remainder, so the first
        // tick at 3500 ms shows 3, the one at 2500 ms shows 2, and the one at 1500 ms shows 1.
        mCountDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (time != null) {
                    time.setVisibility(View.VISIBLE);
                    time.setText((millisUntilFinished / 1000) + "");
                }
            }

            @Override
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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops pending ticks, so the time text and the close button are not
        // updated after detach.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Must be set for close, confirm, explain and the video outcome to reach the caller.
     */
    public void setOnJjcyReceiverListener(OnJjcyReceiverListener onJjcyReceiverListener) {
        mOnJjcyReceiverListener = onJjcyReceiverListener;
    }

    /**
     * Puts the ad for adPosition into bottomAdContainer; all of its ad callbacks are empty, so no
     * ad event changes this dialog.
     */
    private void showBottomAd(String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        FrameLayout adContainer = findViewById(R.id.bottomAdContainer);
        MidasAdUtils.showMidasAd(mActivity, adPosition, adContainer, new OnXNAdListener() {
            @Override
            public void onAdClose(AdData data) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onReward(AdData data, boolean verify) {

            }
        });
    }

    private void showRewardVideo() {
        // A quick repeat tap gets the same loading toast but starts no second ad request.
        if (DoubleClickUtils.isFastClick()) {
            ToastUtils.showShort("广告加载中~");
            return;
        }
        ToastUtils.showShort("广告加载中~");
        mHasShow = true;
        MidasAdUtils.showMidasAd(mActivity, videoAdPosition, null, false, new OnXNAdListener() {
            @Override
            public void onAdClose(AdData data) {
                mHasShow = false;
            }

            @Override
            public void onAdLoaded() {
                mHasShow = false;
            }

            @Override
            public void onError(String code, String msg) {
                // The failed load resets the flag and falls back to the normal claim, ok(true,
                // false).
                mHasShow = false;
                // The dialog is gone already: the claim goes on as the normal one.
                if (mOnJjcyReceiverListener != null) {
                    mOnJjcyReceiverListener.ok(true, false);
                }
            }

            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onReward(AdData data, boolean verify) {
                // A verified reward is the only case that reports clickAd as true; an unverified
                // one reports the normal claim. The dialog is dismissed either way.
                if (verify) {
                    if (mOnJjcyReceiverListener != null) {
                        mOnJjcyReceiverListener.ok(true, true);
                    }

                } else {
                    if (mOnJjcyReceiverListener != null) {
                        mOnJjcyReceiverListener.ok(true, false);
                    }
                }
                dismiss();
            }
        });
    }

    private void handleDouble() {
        // Requests the doubled reward for this prize's type, number, source and source id. On
        // success it opens a new dialog of this class with the returned RewardInfo; a failed
        // request shows nothing.
        HttpApi.getDoubleReward(mRewardInfo.prizeType, mRewardInfo.prizeNum,mRewardInfo.source,mRewardInfo.sourceId, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                new JjcyReceiverDialog(mActivity, rewardInfo).show();
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * ok(midasIsLoaded, clickAd): the normal claim passes (true, false), and the video path passes
     * true for clickAd only on a verified reward; a video that fails to load gives the normal claim.
     */
    public interface OnJjcyReceiverListener {
        void close();

        void ok(boolean midasIsLoaded, boolean clickAd);

        void explain();


    }
}

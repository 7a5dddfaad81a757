/*
 * Shows a full-screen lucky wheel where each spin is unlocked by watching a rewarded video.
 * initView preloads the video, loads the remaining spin count from the server, and sends taps on
 * the wheel and on the count button to showVideoAd. A verified reward asks the server for the
 * prize, lowers the local count and spins the wheel to the prize slot. When the rotation ends, the
 * new gold and ticket totals are stored in GlobalInfoHelper and broadcast, and a reward dialog
 * opens one second later. mRewardInfo carries the prize from the server call to the end of the
 * rotation.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.utils.DoubleClickUtils;
import com.quatatec.library.pan.LuckPanLayout;
import com.quatatec.library.pan.LuckPanListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LuckPanDialog extends BaseAppDialog {

    /**
     * Also acts as the start button; setPanCount enables or disables it together with the wheel.
     */
    private TextView tvPanCount;
    private LuckPanLayout mLuckPan;
    /**
     * Local copy of the spin count: fetched once in initView, then lowered by one after each prize
     * without being fetched again.
     */
    private int mPanCount;
    /**
     * Pending one-second delay before the reward dialog; onStop disposes it, so the reward dialog
     * does not open after this dialog stops.
     */
    private Disposable mDisposable;
    /**
     * Filled by getPanReward before the wheel starts turning and read in rotateEnd; it is null
     * until the first prize arrives.
     */
    private RewardInfo mRewardInfo;
    /**
     * Blocks a second video request while one is loading or showing; only onAdClose and onError
     * reset it.
     */
    private boolean mHasShow = false;

    public LuckPanDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams windowParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_luck_pan;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sound plays on each attach; the bottom ad check runs 1000 ms later on the UI thread
        // instead of in initView.
        AudioManager.playPanSound();
        findViewById(R.id.tvClose).setOnClickListener(v -> LuckPanDialog.this.dismiss());
        ThreadUtils.runOnUiThreadDelay(() -> {
            if (GlobalInfoHelper.canShowBottomAd("android_wzcy_zhuanpan_bottom")) {
                showBottomAd("android_wzcy_zhuanpan_bottom");
            }
        }, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FrameLayout adContainer = findViewById(R.id.bottomAdContainer);
        // Clears the bottom ad views from the container when the dialog leaves the window.
        adContainer.removeAllViews();
    }

    @Override
    public void initView() {
        MidasAdUtils.preLoadMidasAd("android_wzcy_zhuanpan_openbutton");
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckPanDialog.this.dismiss();
            }
        });
        mLuckPan = findViewById(R.id.layLuckPan);
        tvPanCount = findViewById(R.id.tvPanCount);
        MidasAdUtils.preLoadMidasAd("android_wzcy_zhuanpan_openbutton");
        mLuckPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoAd();
            }
        });
        tvPanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.hongbaozhuanpan_startgame_click);
                showVideoAd();
            }
        });
        // If this request fails, mPanCount keeps its default 0 and setPanCount is not called, so
        // the buttons keep their state from the layout.
        HttpApi.getPanCount(new ApiCallback<Integer>() {

            @Override
            public void onSuccess(Integer data) {
                mPanCount = data;
                setPanCount(mPanCount);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {

            }
        });
        mLuckPan.setRotateListener(new LuckPanListener() {
            @Override
            public void rotating(float rotateValue) {
            }

            @Override
            public void rotateBefore(ImageView goImg) {

            }

            @Override
            public void rotateEnd(int position) {
                // The prize shown comes from mRewardInfo, not from position. The timer emits after
                // one second, and observeOn delivers it on the main thread, where the dialog is
                // created.
                mDisposable = Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(aLong -> {
                            RewardIncreaseDialog dialog = new RewardIncreaseDialog(mActivity, mRewardInfo, null);
                            dialog.show();
                        });
                // Only positive values overwrite the globals, so a reward with 0 tickets or 0 gold
                // keeps the earlier totals.
                if (mRewardInfo.couponsNum > 0) {
                    GlobalInfoHelper.currentTicket = mRewardInfo.couponsNum;
                }
                if (mRewardInfo.currentGold > 0) {
                    GlobalInfoHelper.currentGold = mRewardInfo.currentGold;
                }
                // The same code 10003 goes out on both EventBusUtils and the sendGold LiveEventBus
                // channel.
                EventBusUtils.post(new EventMessage<Integer>(10003));
                //发送通知
                LiveEventBus.get("sendGold", Integer.class).post(10003);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.hongbaozhuanpan_page.getEventCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.hongbaozhuanpan_page);
        // Disposing cancels a reward dialog that has not opened yet.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * A count above 0 enables the button and the wheel with the normal style; 0 or below disables
     * both. For example, a count of 1 drops to 0 after one prize and the wheel can no longer be
     * tapped.
     */
    private void setPanCount(int panCount) {
        tvPanCount.setText("剩余次数:" + panCount);
        if (panCount > 0) {
            tvPanCount.setEnabled(true);
            mLuckPan.setEnabled(true);
            tvPanCount.setBackgroundResource(R.drawable.btn_luck_pan_start_normal);
            tvPanCount.setTextColor(mActivity.getResources().getColor(R.color.color_fffa00));
        } else {
            tvPanCount.setEnabled(false);
            mLuckPan.setEnabled(false);
            tvPanCount.setBackgroundResource(R.drawable.btn_luck_pan_start_disable);
            tvPanCount.setTextColor(mActivity.getResources().getColor(R.color.color_dbdbdb));
        }
    }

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
            public void onReward(AdData advData, boolean verify) {
            }

        });
    }

    private void showVideoAd() {
        //防连点
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        // Unlike the fast-click guard above, which returns silently, a tap while an ad is in
        // progress gets the loading toast.
        if (mHasShow) {
            ToastUtils.showShort("广告加载中~");
            return;
        }
        mHasShow = true;
        ToastUtils.showShort("广告加载中~");
        AudioManager.playClickSound();
        // onReward without verify does nothing: no server call, no spin, and the count stays the
        // same.
        MidasAdUtils.showMidasAd(mActivity, "android_wzcy_zhuanpan_openbutton", null, new OnXNAdListener() {
            @Override
            public void onAdClose(AdData data) {
                mHasShow = false;
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError(String code, String msg) {
                mHasShow = false;
            }

            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onReward(AdData data, boolean verify) {
                if (verify) {
                    HttpApi.getPanReward(new ApiCallback<RewardInfo>() {
                        @Override
                        public void onSuccess(RewardInfo data) {
                            // The count is lowered locally instead of being fetched again.
                            mPanCount -= 1;
                            setPanCount(mPanCount);
                            // mRewardInfo must be set before startRotate, because rotateEnd reads
                            // it to show the prize.
                            mRewardInfo = data;
                            // The server's prizePosition is shifted down by one for the wheel:
                            // prizePosition 3 gives startRotate(2).
                            mLuckPan.startRotate(data.prizePosition - 1);
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMsg) {
                            // A failed prize request only shows the server message; the count and
                            // the wheel stay unchanged.
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                }
            }
        });
    }

}

/*
 * Shows a top-aligned grid of red envelopes, five per row; each envelope is used up for the day,
 * counting down, or ready to claim. To claim a ready envelope the user watches a rewarded video.
 * rewardRed drops fast clicks and showRewardVideo plays the ad. Only a completed view dismisses
 * the dialog and calls rewardRedGold, whose success notifies the listener and shows the prize. An
 * auto toggle locks the controls and claims the first ready envelope; while the mode lasts,
 * refreshData continues the chain a second later, up to 20 claims. Countdown timers are kept on
 * each timer view's tag and in mTimerList, so rebinding a view cancels its stale timer.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.HongbaoInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.utils.DoubleClickUtils;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessHongBaoDialog extends BaseAppDialog {


    private SingleRecyclerAdapter mAdapter;
    private XRecyclerView recyclerView;
    private View layAuto;
    private ImageView cbRedAuto;
    private View ivGuessRed;

    /**
     * Current envelopes. The adapter binds them, startAutoAd scans them for the first claimable
     * one, and refreshData replaces them.
     */
    private List<HongbaoInfo> mHongbaoList;
    private int mCount;
    private boolean mIsAuto;//是否在疯狂点击
    /**
     * Claims started by auto mode. Once it reaches 20, startAutoAd switches the toggle off instead
     * of claiming; this class only ever increments it.
     */
    private int mAutoCount;//疯狂点击的数量
    private Activity mainActivity;

    /**
     * Every countdown started by startTimer. Entries are removed when a rebinding cancels them,
     * and cancelTimer stops and clears the rest.
     */
    private ArrayList<CountDownTimer> mTimerList = new ArrayList<>();// 计时器列表


    public GuessHongBaoDialog(Activity activity, List<HongbaoInfo> hongbaoList, int count,
                              OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        this.mHongbaoList = hongbaoList;
        this.mCount = count;
        this.mainActivity = activity;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams windowParams) {
        // The dialog spans the screen width, sizes to its content and sits at the top.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.TOP;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guess_hongbao;
    }

    @Override
    public void initView() {
        cbRedAuto = findViewById(R.id.cbRedAuto);
        layAuto = findViewById(R.id.layAuto);
        ivGuessRed = findViewById(R.id.ivGuessRed);
        ivGuessRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        int currentDays = (int) SPUtils.get("sp_register_days", 0);
        // The auto row is made visible only when the global switch is on; otherwise it keeps the
        // visibility set in the layout.
        if (GlobalInfoHelper.getAutoSwitch()) {
            layAuto.setVisibility(View.VISIBLE);
        }

        cbRedAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_autochai_click);
                // Selecting locks the toggle, the close image and back-cancel so nothing
                // interrupts the ad chain. Deselecting, which the auto code also triggers through
                // performClick, unlocks them and clears mIsAuto.
                boolean selected = !cbRedAuto.isSelected();
                cbRedAuto.setSelected(selected);
                if (selected) {
                    //开始疯狂
                    cbRedAuto.setEnabled(false);
                    ivGuessRed.setEnabled(false);
                    setCancelable(false);
                    startAutoAd();

                } else {
                    cbRedAuto.setEnabled(true);
                    ivGuessRed.setEnabled(true);
                    setCancelable(true);
                    stopAutoAd();

                }
            }
        });


        setDotData(mCount);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SingleRecyclerAdapter<HongbaoInfo>(mActivity, R.layout.item_guess_hongbao, mHongbaoList) {
            @Override
            public void convert(CommonViewHolder holder, HongbaoInfo hongbaoInfo, int position) {
                ImageView ivRedImg = holder.getImageView(R.id.ivRedImg);
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar);
                TextView tvTimer = holder.getTextView(R.id.tvTimer);
                // A countdown left on this view from an earlier binding stops, whatever it shows now.
                CountDownTimer oldTimer = (CountDownTimer) tvTimer.getTag();
                if (oldTimer != null) {
                    oldTimer.cancel();
                    mTimerList.remove(oldTimer);
                }
                // A cell is in one of three states. It is used up once currentTimes reaches
                // dayLimitTimes, counting down while timeRemaining is positive, and otherwise
                // claimable. The other two states set empty listeners, so a recycled view does not
                // keep an earlier cell's claim click.
                if (hongbaoInfo.currentTimes >= hongbaoInfo.dayLimitTimes) {
                    ivRedImg.setImageResource(R.drawable.icon_cai_hongbao_finish);
                    progressBar.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    tvTimer.setText("明日再来");
                    // 领取上限
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    if (hongbaoInfo.timeRemaining > 0) {
                        ivRedImg.setImageResource(R.drawable.icon_cai_hongbao_open);
                        progressBar.setVisibility(View.VISIBLE);
                        tvTimer.setVisibility(View.VISIBLE);
                        startTimer(tvTimer, progressBar, hongbaoInfo);
                        // 倒计时中
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    } else {
                        ivRedImg.setImageResource(R.drawable.icon_cai_hongbao);
                        progressBar.setVisibility(View.GONE);
                        tvTimer.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click is logged by grid position before the claim starts.
                                clickHongBaoEvent(position);
                                rewardRed(hongbaoInfo);
                            }
                        });
                    }
                }

            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void clickHongBaoEvent(int position) {
        // Positions 0 to 9 map to the ten envelope click events; any other position logs nothing.
        switch (position) {
            case 0:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb1_click);
                break;
            case 1:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb2_click);
                break;
            case 2:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb3_click);
                break;
            case 3:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb4_click);
                break;
            case 4:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb5_click);
                break;
            case 5:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb6_click);
                break;
            case 6:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb7_click);
                break;
            case 7:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb8_click);
                break;
            case 8:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb9_click);
                break;
            case 9:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.chaihongbaoyemian_hb10_click);
                break;
        }


    }

    private void initData() {
        // Passes this dialog to the listener's confirm callback after a successful claim.
        mOnDialogListener.onConfirm(GuessHongBaoDialog.this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.chaihongbaoyemian_page.getEventCode());

    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.chaihongbaoyemian_page);
    }

    /**
     * Replaces the data and the dot count. While auto mode is on, it then waits 1000 ms on the UI
     * thread before claiming the next envelope; this call is the only place where the auto chain
     * resumes.
     */
    public void refreshData(List<HongbaoInfo> hongbaoList, int count) {
        this.mHongbaoList = hongbaoList;
        this.mCount = count;
        setDotData(count);
        mAdapter.setData(hongbaoList);

        if (mIsAuto) {
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    startAutoAd();
                }
            }, 1000);
        }
    }

    /**
     * A positive count shows a 14 dp badge with the number; zero or a negative count shrinks it to
     * an empty 9 dp dot. requestLayout applies the changed size.
     */
    public void setDotData(int count) {
        TextView tvDot = findViewById(R.id.tvDot);
        if (count > 0) {
            tvDot.getLayoutParams().width = DisplayUtils.dp2px(14);
            tvDot.getLayoutParams().height = DisplayUtils.dp2px(14);
            tvDot.setText(count + "");
            tvDot.requestLayout();
        } else {
            tvDot.getLayoutParams().width = DisplayUtils.dp2px(9);
            tvDot.getLayoutParams().height = DisplayUtils.dp2px(9);
            tvDot.setText("");
            tvDot.requestLayout();

        }

    }

    /**
     * 领取红包
     */
    private void rewardRed(HongbaoInfo hongbaoInfo) {
        LogUtils.logI("hongbaoInfoNew", hongbaoInfo.toString());
        //双击屏蔽
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        // 播放激励视频广告
        showRewardVideo(hongbaoInfo);
    }

    private void handleRewardResult(HongbaoInfo hongbaoInfo) {
        Log.i("2345", "rewardRed:" + hongbaoInfo.redEnvelopesId);
        HttpApi.rewardRedGold(hongbaoInfo.redEnvelopesId, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo info) {
                // The listener is notified before the prize dialog opens.
                initData();
                JjcyCommonDialog jjcyCommonDialog = new JjcyCommonDialog(mActivity, 1, "领取奖励成功", info.prizeNum);
                jjcyCommonDialog.show();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // On failure only the server's message is shown; onReward has already dismissed
                // the dialog by then.
                ToastUtils.showShort(message);
            }
        });

    }


    public void showRewardVideo(HongbaoInfo hongbaoInfo) {
        ToastUtils.showShort("广告加载中~");
        // Every outcome arrives through this listener; only onReward and onError change any state.
        MidasAdUtils.showMidasAd(mActivity, "android_cgchb_spclick", null, false, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logI("onStatus", "onAdLoaded");
            }


            @Override
            public void onReward(AdData data, boolean isComplete) {
                LogUtils.logI("onStatus", "onReward");
                // The claim is made only when the video is reported as complete. The dialog is
                // dismissed first, and the reward request follows. Otherwise auto mode ends.
                if (isComplete) {
                    dismiss();
                    handleRewardResult(hongbaoInfo);
                } else if (mIsAuto) {
                    cbRedAuto.performClick();
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // Turns the toggle off, which unlocks the controls and ends auto mode.
                if (mIsAuto) {
                    cbRedAuto.performClick();
                }
            }

            @Override
            public void onAdShow(AdData data) {
                LogUtils.logI("onStatus", "onAdShow");
            }

            @Override
            public void onAdClick(AdData data) {
                LogUtils.logI("onStatus", "onAdClick");
            }

            @Override
            public void onAdClose(AdData data) {
                LogUtils.logI("onStatus", "onAdClose");

            }
        });
    }


    private void startTimer(TextView timerView, ProgressBar progress_bar, HongbaoInfo hongbaoInfo) {
        // Example: redEnvelopesSecond 60 and timeRemaining 15 give total 60000 and timing 15000.
        // The bar starts at 45000 of 60000 and the text reads 00:00:15.
        int timing = hongbaoInfo.timeRemaining * 1000;


        int total = hongbaoInfo.redEnvelopesSecond * 1000;
        progress_bar.setMax(total);
        progress_bar.setProgress(total - timing);
        timerView.setText(stringForTime(timing));
        // Cancels any timer already stored on this view's tag, so the view is not driven by two
        // countdowns at once.
        CountDownTimer countDownTimer = (CountDownTimer) timerView.getTag();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(timing, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("123", "onTick:" + stringForTime(millisUntilFinished) + "_" + millisUntilFinished);
                timerView.setText(stringForTime(millisUntilFinished));
                progress_bar.setProgress((int) (total - millisUntilFinished));
                // Writing timeRemaining back in whole seconds lets a rebinding or startAutoAd see
                // the current wait. For example, 14300 ms left stores 14.
                hongbaoInfo.timeRemaining = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                Log.i("123", "onFinish:");
                hongbaoInfo.timeRemaining = 0;
                // With timeRemaining at 0, the full rebind turns this cell into a claimable
                // envelope.
                mAdapter.notifyDataSetChanged();

            }
        };
        countDownTimer.start();
        // The tag lets the next binding of this view find and cancel this timer; the list lets
        // cancelTimer reach all of them.
        timerView.setTag(countDownTimer);
        mTimerList.add(countDownTimer);
    }


    private void startAutoAd() {
        // The cap is checked before each new claim; reaching 20 turns the toggle off through its
        // click listener.
        if (mAutoCount >= 20) {
            cbRedAuto.performClick();
            return;
        }
        mIsAuto = true;
        if (mHongbaoList != null) {
            LogUtils.logI("hongbaoInfosize", "" + mHongbaoList.size());
            for (int i = 0; i < mHongbaoList.size(); i++) {
                LogUtils.logI("hongbaoInfo", mHongbaoList.get(i).toString());
                HongbaoInfo hongbaoInfo = mHongbaoList.get(i);
                // Claims the first envelope that is still under its daily limit and not counting
                // down, one claim per call.
                if (hongbaoInfo.currentTimes < hongbaoInfo.dayLimitTimes && hongbaoInfo.timeRemaining <= 0) {
                    mAutoCount++;
                    LogUtils.logI("hongbaoInfo22", mHongbaoList.get(i).toString());
                    rewardRed(hongbaoInfo);
                    return;
                }
            }
        }
        // No claimable envelope remains, so auto mode is switched off.
        cbRedAuto.performClick();


    }

    private void stopAutoAd() {
        Log.i("222", "stopAutoAd");
        // Only clears the flag. An ad that is already playing still runs, and a completed view
        // still claims its reward.
        mIsAuto = false;
    }

    private void cancelTimer() {
        // Stops each tracked countdown, then empties the list.
        for (int i = 0; i < mTimerList.size(); i++) {
            mTimerList.get(i).cancel();
        }
        mTimerList.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i("222", "onAttachedToWindow");
        // Each time the window attaches, auto mode is cleared and the toggle, the close image and
        // back-cancel are unlocked. The null checks allow for views that have not yet been looked
        // up.
        mIsAuto = false;
        if (cbRedAuto != null) {
            cbRedAuto.setSelected(false);
            cbRedAuto.setEnabled(true);
        }
        if (ivGuessRed != null) {
            ivGuessRed.setEnabled(true);
        }
        setCancelable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static String stringForTime(long timeMs) {
        // Zero or negative time shows 00:00:00.
        if (timeMs <= 0) {
            return "00:00:00";
        }
        // Example: 3725000 ms is 3725 s, which gives 1 hour with 125 s left, then 2 minutes and 5
        // seconds, so the result is 01:02:05. Hours are not wrapped at 24.
        long totalSeconds = timeMs / 1000;
        long hours = totalSeconds / 60 / 60;
        totalSeconds -= hours * 60 * 60;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}

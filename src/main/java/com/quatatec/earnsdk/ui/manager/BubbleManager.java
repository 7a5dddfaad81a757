/*
 * Drives the row of reward bubbles that the host screen registers in order through addBubbleView.
 * requestBubbleData fetches the bubble list and matches each entry to a registered view by its
 * 1-based position. It then sets each view's look, starts a cooldown timer where one is pending,
 * and finally starts one shared floating animation over the views that are still visible. A click
 * on a ready bubble opens a reward dialog; confirming it claims the reward, uses up one of the
 * bubble's remaining claims and either hides the bubble or starts its cooldown again. Timers are
 * tracked so that cancelTimer can stop them all.
 */
package com.quatatec.earnsdk.ui.manager;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.anim.AnimationBuilder;
import com.quatatec.commoncore.anim.AnimationListener;
import com.quatatec.commoncore.anim.ViewAnimator;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.entity.BubbleInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnThrottleClickListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.ui.dialog.RewardReceiveDialog;

import java.util.ArrayList;
import java.util.List;

public class BubbleManager {
    private ArrayList<View> mViewList = new ArrayList<>();
    private List<BubbleInfo> mBubbleList = new ArrayList<>();
    private ArrayList<CountDownTimer> mTimerList = new ArrayList<>();
    /**
     * Built once and reused on every loop; it is set back to null when a bubble is used up, so the
     * next loop builds it again over the views that remain visible.
     */
    private AnimationBuilder mViewAnimator;
    private int count;

    public void addBubbleView(View view) {
        mViewList.add(view);
    }

    /**
     * Makes no request when the bubble switch is off. A failed request is ignored and the views
     * keep their current state.
     */
    public void requestBubbleData() {
        if (!GlobalInfoHelper.getBubbleSwitch()) {
            return;
        }
        HttpApi.getBubbleList(new ApiCallback<List<BubbleInfo>>() {
            @Override
            public void onSuccess(final List<BubbleInfo> bubbleList) {
                mBubbleList = bubbleList;

                for (int i = 0; i < bubbleList.size(); i++) {
                    final BubbleInfo bubbleInfo = bubbleList.get(i);
                    int idx = bubbleInfo.bubblePositoon - 1;//返回的数据，字段从1开始，实际从0开始
                    // Positions outside the registered views are skipped; for example, position 6
                    // with five views gives index 5, which fails the bound check.
                    if (idx >= 0 && idx < mViewList.size()) {
                        View bubbleView = mViewList.get(idx);
                        handleBubbleAnim(bubbleInfo, bubbleView);
                    }
                }

                // Runs after every view's visibility has been set, because startAnim animates only
                // the views that are VISIBLE at that moment.
                startAnim();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

        });

    }

    //处理泡泡动画
    private void handleBubbleAnim(final BubbleInfo bubbleInfo, final View bubbleView) {
        if (bubbleInfo.surplusLimitNum <= 0) {//表示泡泡已消失
            // INVISIBLE rather than GONE, so the other bubbles keep their places in the layout.
            bubbleView.setVisibility(View.INVISIBLE);
            return;
        }

        bubbleView.setVisibility(View.VISIBLE);
        final ImageView ivBubbleImg = bubbleView.findViewById(R.id.ivBubbleImg);
        final TextView tvBubbleDesc = bubbleView.findViewById(R.id.tvBubbleDesc);

        // Type 1 shows a 15dp gold icon with the maximum gold amount. Any other type shows only a
        // larger 31dp ticket icon.
        if (bubbleInfo.bubbleType == 1) {
            ivBubbleImg.setVisibility(View.VISIBLE);
            tvBubbleDesc.setVisibility(View.VISIBLE);
            ivBubbleImg.getLayoutParams().width = DisplayUtils.dp2px(15);
            ivBubbleImg.getLayoutParams().height = DisplayUtils.dp2px(15);
            ivBubbleImg.setImageResource(R.drawable.icon_bubble_gold_small);
            tvBubbleDesc.setText(bubbleInfo.maxGoldNum + "");
        } else {
            ivBubbleImg.setVisibility(View.VISIBLE);
            tvBubbleDesc.setVisibility(View.GONE);
            ivBubbleImg.getLayoutParams().width = DisplayUtils.dp2px(31);
            ivBubbleImg.getLayoutParams().height = DisplayUtils.dp2px(31);
            ivBubbleImg.setImageResource(R.drawable.icon_bubble_ticket_small);
        }

        if (bubbleInfo.surplusRefreshTime <= 0) {//可领取
            bubbleView.setBackgroundResource(R.drawable.bg_bubble_showed);
        } else {//倒计时中
            startTimer(bubbleView, tvBubbleDesc, ivBubbleImg, bubbleInfo);
        }

        bubbleView.setTag(bubbleInfo);

        bubbleView.setOnClickListener(new OnThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (bubbleInfo.surplusRefreshTime > 0) {//冷却中不允许点击
                    return;
                }
                qipaoClickEvent(bubbleInfo.bubblePositoon);
                // The dialog gets the top activity at click time, and its callbacks update this
                // bubble's info and view directly.
                RewardReceiveDialog dialog = new RewardReceiveDialog(ActivityUtils.getTopActivity(), RewardReceiveDialog.ActionType.BUBBLE, 0, new OnDialogListener() {
                    @Override
                    public void onConfirm(final BaseDialog dialog) {
                        if (count == 3) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.renwuhongbao_3qipaotakelq_click);
                            MobStatisticsUtils.onPageEnd(PageStatisticsEvent.renwuhongbao_3qipaotakelq_page);
                        }
                        rewardBubble(bubbleInfo);
                        // The count goes down locally straight after the claim request is sent,
                        // without waiting for its response.
                        bubbleInfo.surplusLimitNum--;

                        if (bubbleInfo.surplusLimitNum <= 0) {
                            // Clearing the animator means the running loop's onStop builds a new
                            // one that leaves out this now hidden view.
                            mViewAnimator = null;
                            bubbleView.setVisibility(View.INVISIBLE);
                        } else {
                            // The cooldown starts again from the full refreshTime, in seconds.
                            bubbleInfo.surplusRefreshTime = bubbleInfo.refreshTime;
                            startTimer(bubbleView, tvBubbleDesc, ivBubbleImg, bubbleInfo);
                        }
                    }

                    @Override
                    public void onClose(BaseDialog dialog) {
                        if (count == 3) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.renwuhongbao_3qipaotakegb_click);
                            MobStatisticsUtils.onPageEnd(PageStatisticsEvent.renwuhongbao_3qipaotakelq_page);
                        }
                    }
                });
                // Gold bubbles open the dialog through a rewarded video with this placement
                // string; other types show it directly.
                if (bubbleInfo.bubbleType == 1) {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.qipaohongbao_lingqu_click);
                    dialog.showRewardVideo("android_cgqphb_spclick");
                } else {
                    dialog.show();
                }

                if (count == 3) {
                    MobStatisticsUtils.onPageStart(PageStatisticsEvent.renwuhongbao_3qipaotakelq_page.getEventCode());
                }

            }
        });
    }

    /**
     * Switches the bubble to its countdown look and runs a one-second timer. The timer writes the
     * remaining seconds back into bubbleInfo, and the click handler reads them to decide whether a
     * click is allowed.
     */
    private void startTimer(final View bubbleView, final TextView tvBubbleDesc, final ImageView ivBubbleImg, final BubbleInfo bubbleInfo) {
        ivBubbleImg.setVisibility(View.GONE);
        tvBubbleDesc.setVisibility(View.VISIBLE);
        bubbleView.setBackgroundResource(R.drawable.bg_bubble_timer);
        // surplusRefreshTime is in seconds; for example, 90 gives 90000 ms, which is first shown
        // as "01:30".
        long millis = bubbleInfo.surplusRefreshTime * 1000;
        tvBubbleDesc.setText(stringForTime(millis));

        //防止重复使用
        CountDownTimer oldTimer = (CountDownTimer) tvBubbleDesc.getTag();
        // The text view's tag holds the timer from an earlier start on this bubble. It is
        // cancelled and untracked so that two timers never write to the same view.
        if (oldTimer != null) {
            oldTimer.cancel();
            mTimerList.remove(oldTimer);
        }

        final CountDownTimer timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("123", "onTick:" + stringForTime(millisUntilFinished) + "_" + millisUntilFinished);
                // Integer division rounds down, so 89950 ms left stores 89 seconds.
                bubbleInfo.surplusRefreshTime = (int) (millisUntilFinished / 1000);
                tvBubbleDesc.setText(stringForTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Zero remaining time makes the bubble clickable again, and its look is restored
                // the same way handleBubbleAnim shows a ready bubble.
                bubbleView.setBackgroundResource(R.drawable.bg_bubble_showed);
                bubbleInfo.surplusRefreshTime = 0;
                if (bubbleInfo.bubbleType == 1) {
                    ivBubbleImg.setVisibility(View.VISIBLE);
                    tvBubbleDesc.setVisibility(View.VISIBLE);
                    tvBubbleDesc.setText(bubbleInfo.maxGoldNum + "");
                } else {
                    ivBubbleImg.setVisibility(View.VISIBLE);
                    tvBubbleDesc.setVisibility(View.GONE);
                }

            }
        };
        timer.start();
        tvBubbleDesc.setTag(timer);
        mTimerList.add(timer);
    }

    /**
     * Formats milliseconds as minutes:seconds. For example, 125000 gives 125 s, which is 2 min 5
     * s, so the result is "02:05". Minutes are not capped, so 6000000 gives "100:00". Zero or
     * negative input gives "00:00".
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long minutes = (totalSeconds) / 60;
        long seconds = totalSeconds - minutes * 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void qipaoClickEvent(int position) {
        // Only positions 1 to 5 log a click event; any other position logs nothing.
        switch (position) {
            case 1:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_qipao_1_click);
                break;
            case 2:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_qipao_2_click);
                break;
            case 3:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_qipao_3_click);
                break;
            case 4:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_qipao_4_click);
                break;
            case 5:
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_qipao_5_click);
                break;
        }

    }

    /**
     * Moves every visible bubble up 8dp and back over 2 seconds without repeating. onStop calls
     * this method again, which restarts the cached animator, so the float runs as a continuous
     * loop.
     */
    private void startAnim() {
        int dp8 = DisplayUtils.dp2px(8);
        ArrayList<View> list = new ArrayList<>();
        for (int i = 0; i < mViewList.size(); i++) {
            View view = mViewList.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                list.add(view);
            }
        }
        // The animator keeps this array of views from the time it was built, which is why it must
        // be cleared for a change in visibility to take effect.
        View[] views = list.toArray(new View[0]);

        if (mViewAnimator == null) {
            mViewAnimator = ViewAnimator
                    .animate(views)
                    .translationY(0, -dp8, 0)
                    .duration(2000)
                    .repeatCount(0)
                    .repeatMode(ValueAnimator.REVERSE)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            Log.i("123", "onStop");
                            startAnim();
                        }
                    });

        }

        mViewAnimator.start();
    }

    private void rewardBubble(BubbleInfo bubbleInfo) {
        // The success dialog opens on whichever activity is on top when the response arrives.
        // A failure shows the server's message.
        HttpApi.rewardBubbleGold(bubbleInfo.bubbleConfigId, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                JjcyCommonDialog dialog = new JjcyCommonDialog(ActivityUtils.getTopActivity(), 1, "领取奖励成功", rewardInfo.prizeNum);
                dialog.show();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Stops every running countdown; the screen holding the bubbles calls it when it is destroyed.
     */
    public void cancelTimer() {
        for (int i = 0; i < mTimerList.size(); i++) {
            mTimerList.get(i).cancel();
        }
        // Clearing the list as well lets a later round of timers start from an empty list.
        mTimerList.clear();
    }
}

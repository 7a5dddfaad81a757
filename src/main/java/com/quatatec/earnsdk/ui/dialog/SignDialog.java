/*
 * Shows a full-screen seven-day sign-in dialog. initView collects seven item views in order and
 * requests the sign list, and each returned entry is drawn into the item at the same index by
 * comparing its lastSign date with today's midnight. Today's unsigned entry wires the main sign
 * button, and a past unsigned entry turns its day label into a make-up button. Either click plays
 * a rewarded video, and only a verified reward calls the sign API. On success the entry is marked
 * signed and a result dialog is shown, and closing that dialog redraws the item and posts true on
 * the "et_sign" bus. A bottom ad is loaded into a container one second after attach and removed on
 * detach.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.SignInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SignDialog extends BaseAppDialog {
    private Context mContext;
    /**
     * Row holding the seven day items; hidden together with the sign button when the list request
     * fails.
     */
    private View laySignDays;
    /**
     * Main sign button shared by all items; whichever entry matches today sets its image and click
     * handler.
     */
    private ImageView mIvSignAction;
    /**
     * Order matters: index i is drawn from server entry i and labelled day i + 1.
     */
    private ArrayList<ViewGroup> mItemList = new ArrayList<>();
    /**
     * Set in initView and used as the rewarded-video position for both the today click and the
     * make-up click.
     */
    private String videoAdPosition = "";

    public SignDialog(Activity context, OnDialogListener listener) {
        super(context, listener);
        this.mContext = context;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams params) {
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_sign;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.meiriqiandaotanchuang_page.getEventCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.meiriqiandaotanchuang_page);
    }

    @Override
    public void initView() {
        videoAdPosition = "android_cgqd_spclick";
        // Starts loading these two ad positions early so they are ready before any tap.
        MidasAdUtils.preLoadMidasAd("android_wzcy_qiandao_takebutton");
        MidasAdUtils.preLoadMidasAd("android_wzcy_buqian_takebutton");
        laySignDays = findViewById(R.id.laySignDays);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mIvSignAction = findViewById(R.id.ivSignAction);
        mItemList.add(findViewById(R.id.itemSign1));
        mItemList.add(findViewById(R.id.itemSign2));
        mItemList.add(findViewById(R.id.itemSign3));
        mItemList.add(findViewById(R.id.itemSign4));
        mItemList.add(findViewById(R.id.itemSign5));
        mItemList.add(findViewById(R.id.itemSign6));
        mItemList.add(findViewById(R.id.itemSign7));

        // Called last so the item list and mIvSignAction exist before the network callback fills
        // them.
        initSignList();
    }

    public void initSignList() {
        HttpApi.getSignList(new ApiCallback<List<SignInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // INVISIBLE hides the row and button but keeps their space, so the layout does not
                // shift.
                laySignDays.setVisibility(View.INVISIBLE);
                mIvSignAction.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(List<SignInfo> signInfos) {
                laySignDays.setVisibility(View.VISIBLE);
                mIvSignAction.setVisibility(View.VISIBLE);
                // Entries beyond the seventh are dropped by the break below; with fewer than seven
                // entries the remaining items keep their layout defaults.
                for (int i = 0; i < signInfos.size(); i++) {
                    if (i >= mItemList.size()) {
                        break;
                    }
                    SignInfo signInfo = signInfos.get(i);
                    ViewGroup view = mItemList.get(i);
                    // dayIndex is 1-based, so entry 0 becomes day 1.
                    initItemData(signInfo, view, i + 1);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tvClose handler is set on attach, separate from ivClose in initView; both only
        // dismiss.
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Waits 1000 ms after attach before requesting the bottom ad.
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBottomAd("android_hdtcdkp_xxlclick");
            }
        }, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FrameLayout bottomAdContainer = findViewById(R.id.bottomAdContainer);
        // Removes the ad views from the container when the dialog leaves the window.
        bottomAdContainer.removeAllViews();
    }

    /**
     * data 当前数据
     * view 目标View
     * dayIndex  当前第几天
     */
    private void initItemData(SignInfo data, ViewGroup view, int dayIndex) {
        // Views are looked up inside each item, so all seven items must share the same child ids.
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvContent = view.findViewById(R.id.tvSignData);
        ConstraintLayout clSign = view.findViewById(R.id.clSign);
        TextView tvDay = view.findViewById(R.id.tvDay);
        tvDay.setText("第" + dayIndex + "天");
        // Clears any make-up listener from an earlier draw, because initItemData also runs again
        // after a successful sign.
        tvDay.setOnClickListener(null);

        //当前日期
        long curTime = TimeUtils.getZeroOfToday();
        //接口返回时间
        long retTime = TimeUtils.string2Date(data.lastSign, "yyyy-MM-dd").getTime();
        // lastSign is parsed as yyyy-MM-dd, which gives that day's midnight, so it equals
        // getZeroOfToday() only when the entry is today's; earlier days are smaller and future
        // days larger.
        if (curTime == retTime) {
            //说明当前日期在此item内
            if (data.state == 0) {
                //未签到
                clSign.setBackgroundResource(R.drawable.bg_no_sign);
                // Only today's unsigned entry arms the main button; a signed today entry disarms
                // it in the branch below.
                mIvSignAction.setImageResource(R.drawable.btn_sign_can);
                setClickListener(data, view, mIvSignAction, dayIndex);
            } else {
                //已签到
                clSign.setBackgroundResource(R.drawable.bg_has_sign);
                mIvSignAction.setImageResource(R.drawable.btn_sign_not);
                mIvSignAction.setOnClickListener(null);
            }
        } else if (retTime < curTime) {
            //小于说明需要补签
            if (data.state == 0) {
                //补签：未签到
                clSign.setBackgroundResource(R.drawable.bg_normal_sign);
                // The day text is cleared so only the make-up background image shows on the label.
                tvDay.setText("");
                tvDay.setBackgroundResource(R.drawable.btn_sign_miss);
                setClickListener(data, view, tvDay, dayIndex);
            } else {
                //补签：已签到
                clSign.setBackgroundResource(R.drawable.bg_has_sign);
                // A signed past day drops the make-up background and keeps the day text set above.
                tvDay.setBackground(null);
            }
        } else {
            //大于：暂时不需要处理
            //不可签到
            clSign.setBackgroundResource(R.drawable.bg_normal_sign);
        }

        // The prize is drawn the same way whatever the sign state.
        initCashOrCoupon(data.prizeType, data, tvContent, ivIcon);
    }

    /**
     * 初始化金额或者通T卷的数据设置
     */
    private void initCashOrCoupon(int prizeType, SignInfo data, TextView tvContent, ImageView ivIcon) {
        // Case 1 shows minGoldNum, case 2 couponsNum and case 3 rewardMoney, each with its own
        // icon; any other prizeType leaves the text and icon unchanged.
        switch (prizeType) {
            case 1:
                tvContent.setText(data.minGoldNum + "");
                ivIcon.setBackgroundResource(R.drawable.ic_jinbi);
                break;
            case 2:
                tvContent.setText(data.couponsNum + "");
                ivIcon.setBackgroundResource(R.drawable.ic_couple);
                break;
            case 3:
                tvContent.setText(data.rewardMoney + "");
                ivIcon.setBackgroundResource(R.drawable.ic_red);
                break;
        }

    }


    private void setClickListener(SignInfo data, ViewGroup view, View tvBtn, int dayIndex) {
        // The view type tells the two buttons apart for statistics: the main button is an
        // ImageView, the make-up label is a TextView.
        tvBtn.setOnClickListener(v -> {
            if (tvBtn instanceof ImageView) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.meiriqiandaotanchuang_alldayqiandao_click);
            } else {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.meiriqiandaotanchuang_alldaybuqian_click);
            }

            // Both kinds of click use the same video position, and the SignInfo and item are
            // passed through so the reward can sign and redraw that exact slot.
            showRewardVideo(videoAdPosition, data, view, dayIndex);
        });
    }

    public void showRewardVideo(String adPosition, SignInfo data, ViewGroup view, int dayIndex) {
        // The toast appears right away, before the ad has loaded or failed.
        ToastUtils.showShort("广告加载中~");
        MidasAdUtils.showMidasAd(mActivity, adPosition, null, false, new OnXNAdListener() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onAdClick(AdData adConfig) {
                LogUtils.logI("onStatus", "onAdClick");
            }

            @Override
            public void onAdClose(AdData adConfig) {
                LogUtils.logI("onStatus", "onAdClose");
            }

            @Override
            public void onReward(AdData adConfig, boolean isVerify) {
                LogUtils.logI("onStatus", "onReward");
                // Signing happens only on a verified reward; an unverified reward or a closed ad
                // leaves the slot unchanged.
                if (isVerify) {
                    showRed(data, view, dayIndex);
                }
            }

            @Override
            public void onAdShow(AdData data) {
                LogUtils.logI("onStatus", "onAdShow");
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logI("onStatus", "onAdLoaded");
            }
        });
    }

    private void showRed(SignInfo data, ViewGroup view, int dayIndex) {
        int type = 0;
        // The seventh day is sent with type 1 and every other day with type 0.
        if (dayIndex == 7) {
            type = 1;
        }
        HttpApi.sign(data.taskId, data.lastSign, type, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                // The slot is signed now, so its redraw below shows it signed.
                data.state = 1;
                // Records in SharedPreferences that a sign succeeded; the flag is only ever set to
                // true here.
                SPUtils.put("current_day_sign", true);
                JjcyCommonDialog jjcyCommonDialog = new JjcyCommonDialog(mActivity, 0, "签到成功", rewardInfo.prizeNum);
                jjcyCommonDialog.setOnJjcyCommonListener(new JjcyCommonDialog.OnJjcyCommonListener() {
                    @Override
                    public void ok() {
                        // Redrawing with state 1 takes a signed branch, which removes that slot's
                        // click handler.
                        initItemData(data, view, dayIndex);
                        LiveEventBus.get("et_sign", boolean.class).post(true);
                    }

                    @Override
                    public void close() {
                        initItemData(data, view, dayIndex);
                        LiveEventBus.get("et_sign", boolean.class).post(true);
                    }

                    @Override
                    public void next() {

                    }
                });
                jjcyCommonDialog.show();
            }

            // On failure the slot keeps its current state and the server's message is shown.
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }



    private void showBottomAd(String adPosition) {
        // An empty or null position skips the ad request.
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        FrameLayout bottomAdContainer = findViewById(R.id.bottomAdContainer);
        // The callbacks are empty, so load errors leave the container empty with no message.
        MidasAdUtils.showMidasAd(mActivity, adPosition, bottomAdContainer, new OnXNAdListener() {
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onAdClick(AdData adConfig) {

            }

            @Override
            public void onAdClose(AdData adConfig) {

            }

            @Override
            public void onReward(AdData adConfig, boolean isVerify) {

            }

            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }
}

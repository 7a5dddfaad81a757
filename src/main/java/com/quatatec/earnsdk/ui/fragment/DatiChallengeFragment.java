/*
 * Drives a home screen that shows gold and ticket balances, server-configured bottom tabs, banner
 * images, ad slots, bubbles, a red envelope badge and a set of popups chosen on each start.
 * initViews binds the views, builds the tab adapter, requests banners and subscribes to
 * LiveEventBus keys. loadData logs in when needed, and then initData fetches the user, tabs,
 * notices, red envelopes and install config in parallel. The callbacks share mTabList, which feeds
 * adapterBottom and the sign tab's corner marker, and the preference counter sp_first_start_new,
 * which picks between the sign dialog, the luck pan and the guide chain. mRedTask polls
 * mHongbaoList on the UI thread to keep the badge current.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mdad.sdk.mduisdk.AdManager;
import com.mdad.sdk.mduisdk.CommonCallBack;
import com.quatatec.XNPushSDK;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.base.BaseFragment;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityNew;
import com.quatatec.earnsdk.base.SimpleWebDialog;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.BannerInfo;
import com.quatatec.earnsdk.entity.BottomTabInfo;
import com.quatatec.earnsdk.entity.HongbaoInfo;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.SignInfo;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.DeviceHelper;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.install.AddressUtils;
import com.quatatec.earnsdk.install.InstallEntranceDialog;
import com.quatatec.earnsdk.install.InstallTaskListActivity;
import com.quatatec.earnsdk.install.InstallTaskManager;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnUpdateListener;
import com.quatatec.earnsdk.push.JPushHandler;
import com.quatatec.earnsdk.push.XNSchemeHandler;
import com.quatatec.earnsdk.scheme.SchemeSDK;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.HongbaoMainActivity;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.dialog.DialogMaker;
import com.quatatec.earnsdk.ui.dialog.GuideDialogFour;
import com.quatatec.earnsdk.ui.dialog.GuideDialogOneCaiGe;
import com.quatatec.earnsdk.ui.dialog.GuideDialogThree;
import com.quatatec.earnsdk.ui.dialog.GuideDislogTwo;
import com.quatatec.earnsdk.ui.dialog.LuckPanDialog;
import com.quatatec.earnsdk.ui.dialog.NetErrorDialog;
import com.quatatec.earnsdk.ui.dialog.SignDialog;
import com.quatatec.earnsdk.ui.dialog.StartPushDialog;
import com.quatatec.earnsdk.ui.hongbao.GuessHongBaoDialog;
import com.quatatec.earnsdk.ui.manager.BubbleManager;
import com.quatatec.earnsdk.ui.widget.TabItemAnimView;
import com.quatatec.earnsdk.ui.widget.textbannerlibrary.TextBannerView;
import com.quatatec.earnsdk.utils.ConfigUtils;
import com.quatatec.earnsdk.utils.DateUtils;
import com.quatatec.earnsdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 答题获得金币的fragment
 */
@BindEventBus
public class DatiChallengeFragment extends BaseFragment {

    /**
     * 底部tab导航
     */
    private SmartIndicator mIndicator;
    /**
     * Tabs shown in the bottom indicator. initSmartIndicator replaces the whole list, and
     * adapterBottom reads this field each time setAdapter runs, so flag changes such as
     * isShowCornerMarker only appear after the adapter is set again.
     */
    private List<BottomTabInfo> mTabList = new ArrayList<>();
    /**
     * Built once in initAdapter. Every tab refresh in this class sets this same adapter again, so
     * the indicator re-reads mTabList.
     */
    private IndicatorAdapter adapterBottom;
    /**
     * Holds the five bubble views registered in initViews. initData asks it for bubble data, and
     * onDestroy cancels its timer.
     */
    private BubbleManager mBubbleManager = new BubbleManager();
    /**
     * Timer that hides the notice strip. startTimer creates it once and onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Badge on the red envelope button. mRedTask resizes it to 14dp with a count, or to 9dp with
     * no text.
     */
    private TextView mTvDot;
    private TextBannerView mTvNotify;

    /**
     * 签到
     */
    private SignDialog mSignDialog;
    /**
     * 拆-拆很大（任务中心）
     */
    private SimpleWebDialog mTaskCenterDialog;
    //猜一猜红包
    private GuessHongBaoDialog mGuessHongBaoDialog;
    //当前页面红包列表
    private List<HongbaoInfo> mHongbaoList;
    /**
     * 幸运抽奖
     */
    private SimpleWebDialog mYaoJiangDialog;

    /**
     * 提现列表
     */
    private SimpleWebDialog mWithdrawDialog;
    /**
     * 幸运大转盘
     */
    private SimpleWebDialog mLuckPanDialog;


    /**
     * Set by getRedList. When true, the next mRedTask run passes the full list to an open
     * GuessHongBaoDialog and clears the flag; otherwise only the dot count is passed.
     */
    private boolean mNeedRefresh;

    /**
     * Number of red envelopes ready to open, computed by mRedTask. It reaches GuessHongBaoDialog
     * through the constructor only when that dialog is first built.
     */
    private int mRedCount;
    /**
     * Phase of the ad container's alternating alpha animation. startAnim flips it every second,
     * and because it starts true, the first tick loads anim_alpha_from0.
     */
    private boolean isFrom1 = true;
    private Animation animation = null;

    private View ivGuessRed;
    private View ivSetting;
    /**
     * True until the first onResume, so the delayed install check in onResume is skipped on that
     * first resume.
     */
    private boolean mIsFirstStart;
    /**
     * Set once getInstallConfig succeeds. onResume re-checks the install entrance only after this
     * is true.
     */
    private boolean mIsConfigLoaded;
    /**
     * Time the install entrance dialog was last closed. showInstallEntranceDialog waits more than
     * 2 minutes after it before showing the dialog again. It is zero at start, so the first check
     * passes.
     */
    private long mLastShowInstallTime;

    private TextView tvCurrentGold;
    private TextView tvCurrentTicket;
    private View layTicket, layGold;
    private FrameLayout adContainer;
    /**
     * Ad slot shown in adContainer by showMedAd when animFlag is on.
     */
    private String adPosition = "android_jjcy_bianxianmaohudong_wailiansdk";
    private int days;
    private LinearLayout llNotify;
    private List<BannerInfo> bannerList = new ArrayList<>();
    private ImageView ivLiActive;

    private ImageView ivInstallTask;
    private ImageView ivYuyueTask;
    private ImageView ivNewGuide;
    /**
     * Image of the position-1 banner. An empty string means there is none, which leaves ivLiActive
     * hidden and makes its click do nothing.
     */
    private String activeUrl = "";
    private String catUrl = "";
    /**
     * Target page of the position-1 banner. The click opens it with request code 10001, but only
     * when it is non-empty.
     */
    private String activeLink = "";
    private String activeTitle = "";

    /**
     * Install entrance dialog that is currently open. It is nulled on close or when install is
     * switched off, so a null value lets a new one be built.
     */
    private InstallEntranceDialog mInstallEntranceDialog;

    /**
     * Interval that pulses adContainer. startAnim creates it once and onDestroy disposes it.
     */
    private Disposable disposableAnim;

    /**
     * Ad slot for the reward video in the guide chain. It is assigned in initViews.
     */
    private String videoAdPosition = "";
    /**
     * Screen position of layGold. onVisibleToUser fills it, and GuideDialogThree receives it.
     */
    int[] locationGold = new int[2];
    /**
     * Handed to GuideDialogOneCaiGe as a two-element array. This class itself never writes to it.
     */
    int[] location = new int[2];

    private String middleAdPosition = "android_tuichuwanliu_mid_2";

    private String bottomAdPosition = "android_jjcy_tuichuwanliu_bottom";


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dati_challenge;
    }

    @Override
    protected void initVariable(Bundle saveInstance) {
        // Each instance starts as a first start with no install config loaded.
        mIsFirstStart = true;
        mIsConfigLoaded = false;
    }

    /**
     * The LiveEventBus observers below are bound to this fragment as lifecycle owner, so each one
     * stops with it.
     */
    @Override
    protected void initViews(FrameLayout rootView, Bundle saveInstance) {
        // Adds status bar padding to both top containers. onVisibleToUser applies it again.
        hideTitleBar();
        BarUtils.setStatusBarTranslucentPaddingTop(this, getView().findViewById(R.id.layTop));
        BarUtils.setStatusBarTranslucentPaddingTop(this, getView().findViewById(R.id.layBubbleContainer));
        videoAdPosition = "android_wzcy_newpeople_takebutton";
        mTvDot = getView().findViewById(R.id.tvDot);
        mTvNotify = getView().findViewById(R.id.tvNotify);
        mTvNotify.setSelected(true);
        mIndicator = getView().findViewById(R.id.tabIndicator);
        // The bubble views are registered here, before initData calls requestBubbleData.
        mBubbleManager.addBubbleView(getView().findViewById(R.id.ivBubble1));
        mBubbleManager.addBubbleView(getView().findViewById(R.id.ivBubble2));
        mBubbleManager.addBubbleView(getView().findViewById(R.id.ivBubble3));
        mBubbleManager.addBubbleView(getView().findViewById(R.id.ivBubble4));
        mBubbleManager.addBubbleView(getView().findViewById(R.id.ivBubble5));
        ivGuessRed = getView().findViewById(R.id.ivGuessRed);
        ivSetting = getView().findViewById(R.id.ivSetting);
        tvCurrentGold = getView().findViewById(R.id.tvCurrentGold);
        tvCurrentTicket = getView().findViewById(R.id.tvCurrentTicket);
        layTicket = getView().findViewById(R.id.layTicket);
        layGold = getView().findViewById(R.id.layGold);
        llNotify = getView().findViewById(R.id.llNotify);
        ivLiActive = getView().findViewById(R.id.ivLiActive);
        ivInstallTask = getView().findViewById(R.id.ivInstallTask);
        adContainer = getView().findViewById(R.id.adContainer);
        ivYuyueTask = getView().findViewById(R.id.ivYuyueTask);
        ivNewGuide = getView().findViewById(R.id.ivNewGuide);
        // Preloads four ad slots ahead of their use elsewhere.
        MidasAdUtils.preLoadMidasAd("android_wzcy_success_takebutton");
        MidasAdUtils.preLoadMidasAd("android_wzcy_qipao_takebutton");
        MidasAdUtils.preLoadMidasAd("android_cgsbfh_splclick");
        MidasAdUtils.preLoadMidasAd("android_cgqphb_spclick");
        // The adapter has to exist before any callback calls setAdapter, and the banner request
        // below can reach initSignTag.
        initAdapter();
        days = SPUtils.get("sp_register_days", 0);
        // With the red envelope switch off, the button is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (!GlobalInfoHelper.getHongbaoSwitch()) {
            ivGuessRed.setVisibility(View.INVISIBLE);
        }
        // animFlag turns on both the pulsing ad container and the ad shown in it.
        if (GlobalInfoHelper.getSwitchInfo().animFlag) {
            startAnim(adContainer);
            showMedAd(adPosition);
        }

        // Stores the date the page was first opened. Because it is written only when absent, it
        // keeps the earliest date, and getIsNewUser compares today against it to tell the first
        // day from later days.
        String currentDay = SPUtils.get("current_day", "");
        if (currentDay.equals("")) {
            SPUtils.put("current_day", DateUtils.getCurrentData());
        }

        getBannerList();
        // A null or failing sHomeFragment is caught and printed, which leaves layHomeContainer
        // empty while the rest of the page loads.
        try {
            addFragment(GlobalInfoHelper.sHomeFragment.newInstance(), R.id.layHomeContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any value posted on isGetRed hides the new guide icon and clears its animation. The
        // value itself is ignored.
        LiveEventBus.get("isGetRed", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean getRed) {
                ivNewGuide.clearAnimation();
                ivNewGuide.setVisibility(View.INVISIBLE);
            }
        });

        // Values posted on isShowMiddle name an ad slot to show in middleAdContainer. showMiddleAd
        // ignores empty names.
        LiveEventBus.get("isShowMiddle", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String adPosition) {
                showMiddleAd(adPosition);
            }
        });

        // This is a sticky observer, so a sendGold value posted before subscription is still
        // delivered. Only code 10003 refreshes the gold text.
        LiveEventBus.get("sendGold", int.class).observeSticky(this, code -> {
            if (code == 10003) {
                tvCurrentGold.setText(GlobalInfoHelper.getAllMoney());
            }
        });
        onServeSign();
    }

    /**
     * 展示中间位置广告
     *
     * @param adPosition 广告位
     */
    private void showMiddleAd(String adPosition) {
        // Every listener callback below only logs, so the ad is shown with no reward handling in
        // this class.
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        // The container is looked up on each call rather than cached in a field.
        FrameLayout middleAdContainer = getView().findViewById(R.id.middleAdContainer);
        MidasAdUtils.showMidasAd(mActivity, adPosition, middleAdContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logI("23456","onAdLoaded");
            }

            @Override
            public void onReward(AdData adInfo, boolean isFullReward) {
                LogUtils.logI("23456","onReward");
            }

            @Override
            public void onError(String code, String message) {
                LogUtils.logI("23456","onError");
            }

            @Override
            public void onAdShow(AdData adInfo) {
                LogUtils.logI("23456","onAdShow");
            }

            @Override
            public void onAdClick(AdData adInfo) {
                LogUtils.logI("23456","onAdClick");
            }

            @Override
            public void onAdClose(AdData adInfo) {
                LogUtils.logI("23456","onAdClose");

            }
        });
    }

    /**
     * Subscribes to et_sign. A true value refreshes the sign state without the dialog; a false
     * value refreshes it and may open the sign dialog.
     */
    private void onServeSign() {
        LiveEventBus.get("et_sign", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean check) {
                if (check) {
                    isShowSign(false);
                } else {
                    isShowSign(true);
                }
            }
        });
    }

    /**
     * Tab views are built from whatever list mTabList points at when the indicator asks, and no
     * scroll bar is drawn.
     */
    private void initAdapter() {
        adapterBottom = new IndicatorAdapter() {

            @Override
            public ITabView getTabView(Context context, int position, LinearLayout indicatorLayout) {
                // position comes from the indicator and stays below getTabCount, which reads the
                // same list.
                BottomTabInfo model = mTabList.get(position);
                return new TabItemAnimView(model);
            }

            @Override
            public int getTabCount() {
                return mTabList.size();
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                return null;
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator indicator) {

            }
        };
    }

    /**
     * On becoming visible, saves layGold's screen position into locationGold for GuideDialogThree
     * and applies the status bar padding again.
     */
    @Override
    protected void onVisibleToUser(boolean visible) {
        super.onVisibleToUser(visible);
        if (visible){
            if (layGold != null){
                LogUtils.logI("aBoolean","aBoolean");
                layGold.getLocationOnScreen(locationGold);
                //再做一次状态栏适配
                BarUtils.setStatusBarTranslucentPaddingTop(this, getView().findViewById(R.id.layTop));
                BarUtils.setStatusBarTranslucentPaddingTop(this, getView().findViewById(R.id.layBubbleContainer));
            }
        }
    }

    /**
     * 启动后
     */
    private void startPage() {
        // The guide chain starts only when sAppName is 3; for other values this method does
        // nothing. The chain runs GuideDialogOneCaiGe, then GuideDislogTwo, then an optional
        // reward video, then GuideDialogThree, which opens the withdraw dialog, and finally
        // GuideDialogFour, which asks for login.
        if (AppConfig.sAppName == 3) {
            new GuideDialogOneCaiGe(mActivity, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    showDialogGuideTwo();
                    dialog.dismiss();
                }

                @Override
                public void onClose(BaseDialog dialog) {

                }
            },location).show();
        }
    }

    /**
     * 第二弹导客弹框
     */
    private void showDialogGuideTwo() {
        // On confirm, this step either plays a reward video or skips straight to step three.
        new GuideDislogTwo(mActivity, new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // newGuideCount comes from the position-6 banner, and sp_newguidecount counts
                // videos already closed. Example: with newGuideCount 2 and one video closed, 2 > 1
                // is true and a video plays; after the second video, 2 > 2 is false and the chain
                // goes straight to GuideDialogThree.
                if (GlobalInfoHelper.newGuideCount > SPUtils.get("sp_newguidecount", 0)) {
                    // The guide dialog stays open here; the video's onAdClose dismisses it.
                    showRewardVideo(dialog);
                } else {
                    showDialogGuideThree();
                    dialog.dismiss();
                }
            }

            @Override
            public void onClose(BaseDialog dialog) {

            }
        }).show();
    }

    /**
     * Plays the reward video without a container. Only onAdClose moves the chain forward, so the
     * other callbacks leave the guide dialog as it is.
     */
    private void showRewardVideo(BaseDialog dialog) {
        ToastUtils.showShort("广告加载中~");
        MidasAdUtils.showMidasAd(mActivity, videoAdPosition, null, false, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logI("onStatus","onAdLoaded");
            }

            @Override
            public void onReward(AdData adInfo, boolean isFullReward) {
                LogUtils.logI("onStatus","onReward");
            }

            @Override
            public void onError(String code, String message) {
                LogUtils.logI("onStatus","onError");
            }

            @Override
            public void onAdShow(AdData adInfo) {
                LogUtils.logI("onStatus","onAdShow");
            }

            @Override
            public void onAdClick(AdData adInfo) {
                LogUtils.logI("onStatus","onAdClick");
            }

            @Override
            public void onAdClose(AdData adInfo) {
                LogUtils.logI("onStatus","onAdClose");
                dialog.dismiss();
                showDialogGuideThree();
                // Counted on close, not on reward, so any closed video raises the count by one.
                SPUtils.put("sp_newguidecount", SPUtils.get("sp_newguidecount", 0) + 1);
            }
        });
    }

    /**
     * 第三弹提现弹框
     */
    private void showDialogGuideThree() {
        new GuideDialogThree(mActivity, new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                dialog.dismiss();
                // Shares one withdraw dialog with the layTicket click, so both open the same
                // instance.
                if (mWithdrawDialog == null) {
                    mWithdrawDialog = new SimpleWebDialog(mActivity, CommConstants.WALLET_URL, null, 1);
                }
                mWithdrawDialog.show();
                // Step four is shown over the open withdraw dialog and uses that dialog for login.
                showDialogGuideFour(mWithdrawDialog);
            }

            @Override
            public void onClose(BaseDialog dialog) {
            }
        },locationGold).show();
    }

    /**
     * 第四弹登陆vip弹框
     */
    private void showDialogGuideFour(SimpleWebDialog withdrawDialog) {
        new GuideDialogFour(mActivity, new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // Login opens from the withdraw dialog passed in as the argument, not from
                // whatever mWithdrawDialog holds later.
                withdrawDialog.showLoginDialog();
                dialog.dismiss();
            }

            @Override
            public void onClose(BaseDialog dialog) {
            }
        }).show();
    }

    /**
     * 第五弹push权限弹框
     */
    private void showPushDialog(BaseDialog dialogGuideFour) {
        new StartPushDialog(mActivity, new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                if (NotificationManagerCompat.from(mActivity).areNotificationsEnabled()) {
                    mWithdrawDialog.showLoginDialog();
                    dialogGuideFour.dismiss();
                    dialog.dismiss();
                } else {
                    //跳设置页面
                    goToSetting();
                }
            }

            @Override
            public void onClose(BaseDialog dialog) {
                dialog.dismiss();
                dialogGuideFour.dismiss();
            }
        }).show();
    }

    /**
     * Builds a notification settings intent by platform level. API 26 and up uses the app
     * notification screen with the standard package extra. API 21 to 25 uses the same action with
     * package and uid extras. Older releases fall back to the app details page.
     */
    private void goToSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", mActivity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", mActivity.getPackageName());
            intent.putExtra("app_uid", mActivity.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        }
        // NEW_TASK lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Requests all banners and sorts them by position string. Position 1 gives the activity image
     * and link, 4 the install task image, 5 the Yuyue image and its global link, and 6 the new
     * guide image, whose forward URL holds a count.
     */
    private void getBannerList() {
        HttpApi.getBannerList("", new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onSuccess(List<BannerInfo> bannerInfos) {
                // A null or empty result skips all the popup logic below, so neither the sign
                // dialog nor the luck pan is picked on this start.
                if (bannerInfos == null || bannerInfos.size() == 0) {
                    return;
                }
                String newGuideImg = null;
                String yuyueImg = null;
                String installImg = null;
                // Walks the list from the end to the start, so when two banners share a position,
                // the one earlier in the list is written last and wins.
                for (int i = bannerInfos.size() - 1; i > -1; i--) {
                    if (bannerInfos.get(i).getBannerPosition().equals("1")) {
                        activeUrl = bannerInfos.get(i).getBannerUrl();
                        activeLink = bannerInfos.get(i).getForwardUrl();
                        activeTitle = bannerInfos.get(i).getBannerTitle();
                    } else if (bannerInfos.get(i).getBannerPosition().equals("4")) {
                        installImg = bannerInfos.get(i).getBannerUrl();
                    } else if (bannerInfos.get(i).getBannerPosition().equals("5")) {
                        yuyueImg = bannerInfos.get(i).getBannerUrl();
                        GlobalInfoHelper.sYuyueUrl = bannerInfos.get(i).getForwardUrl();
                    } else if (bannerInfos.get(i).getBannerPosition().equals("6")) {
                        newGuideImg = bannerInfos.get(i).getBannerUrl();
                        // The position-6 forward URL has to be an integer string, because parseInt
                        // throws on anything else.
                        GlobalInfoHelper.newGuideCount = Integer.parseInt(bannerInfos.get(i).getForwardUrl());
                    }
                }

                // activeUrl is a field, so a value from an earlier call remains and is loaded
                // again if this response has no position 1.
                if (!activeUrl.equals("")) {
                    Glide.with(mActivity).load(activeUrl).into(ivLiActive);
                    ivLiActive.setVisibility(View.VISIBLE);
                }

                // Only the image is set here; showInstallEntranceDialog controls whether
                // ivInstallTask is visible.
                if (!TextUtils.isEmpty(installImg)) {
                    Glide.with(mActivity).load(installImg).into(ivInstallTask);
                }

                if (!TextUtils.isEmpty(yuyueImg)) {
                    Glide.with(mActivity).load(yuyueImg).into(ivYuyueTask);
                    ivYuyueTask.setVisibility(View.VISIBLE);
                } else {
                    ivYuyueTask.setVisibility(View.GONE);
                }

                // When a position-6 banner exists, the popup choice goes through getIsNewUser;
                // without one, the choice is made here from sp_first_start_new alone.
                if (!TextUtils.isEmpty(newGuideImg)) {
                    LogUtils.logI("newGuideImg",newGuideImg);
                    getIsNewUser();
                    Glide.with(mActivity).load(newGuideImg).into(ivNewGuide);
                } else {
                    LogUtils.logI("111111","444");
                    //取消动画
                    stopAnimation(ivNewGuide);
                    ivNewGuide.setVisibility(View.INVISIBLE);
                    // sp_first_start_new counts starts. At 0, the luck pan shows if sign was
                    // already shown on the first day or has popped today; otherwise the sign flow
                    // runs. At 1 or higher, or when sAppName is 10, the luck pan shows. Every
                    // branch adds one to the counter.
                    if (SPUtils.get("sp_first_start_new", 0) == 0) {
                        if (SPUtils.get("is_show_first_day", false)) {
                            showLuckPan();
                        } else {
                            //检测今天弹过没(后台启动弹窗)
                            if (SPUtils.get("current_day_sign", false)) {
                                showLuckPan();
                            } else {
                                //没弹弹签到
                                isShowSign(true);
                            }
                        }
                        // The counter is raised after the choice, so the next start takes the next
                        // branch. Example: 0 on the first start becomes 1.
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) == 1 || AppConfig.sAppName == 10) {
                        showLuckPan();
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) > 1) {
                        showLuckPan();
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    }
                    // Marks the sign tab and sets the adapter again. This runs synchronously, so
                    // the callback of an isShowSign request started above can still clear the
                    // marker afterwards.
                    initSignTag();
                }
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
    }

    /**
     * Sets the corner marker on each tab whose preIconName is the sign label, then sets the
     * adapter again so the indicator redraws. If the tab list has not arrived yet, this only sets
     * an empty adapter.
     */
    private void initSignTag() {
        for (int i = 0; i < mTabList.size(); i++) {

            if (mTabList.get(i).preIconName.equals("签到")) {
                mTabList.get(i).isShowCornerMarker = true;
            }

        }
        mIndicator.setAdapter(adapterBottom);
    }

    /**
     * Makes the container visible and starts a one-second interval that swaps the container
     * between two alpha animations.
     */
    private void startAnim(FrameLayout adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        // The guard keeps repeated calls from stacking intervals.
        if (disposableAnim == null) {
            // Observed on the main thread because each tick changes the view.
            disposableAnim = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        isFrom1 = !isFrom1;
                        if (isFrom1) {
                            animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_from1);
                        } else {
                            animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_from0);
                        }
                        adContainer.setAnimation(animation);
                    });
        }
    }

    /**
     * Click handlers depend on the views bound in initViews.
     */
    @Override
    protected void setListener() {
        ivGuessRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_chaihongbao_click);
                // The dialog is built once, with the list and count known at the first click.
                // Later data reaches it through refreshData or setDotData from mRedTask while it
                // is showing.
                if (mGuessHongBaoDialog == null) {
                    mGuessHongBaoDialog = new GuessHongBaoDialog(mActivity, mHongbaoList, mRedCount, new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirm fetches the list again with refresh on, so the next mRedTask
                            // run passes the new list to this dialog.
                            getRedList(true);
                        }

                        @Override
                        public void onClose(BaseDialog dialog) {

                        }
                    });
                }
                // Clicking again while the dialog is open closes it.
                if (mGuessHongBaoDialog.isShowing()) {
                    mGuessHongBaoDialog.dismiss();
                } else {
                    mGuessHongBaoDialog.show();
                }

            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongbaoMainActivity.skipPage("3");
            }
        });
        layGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_tixian_click);
                // Without WeChat login, the gold area opens WeChatActivity. With it, the wallet
                // page opens as a full activity rather than as the dialog that layTicket uses.
                if (!LoginHelper.isWXLogin()) {
                    ActivityUtils.startActivity(WeChatActivity.class);
                } else {
                    SimpleWebActivity.start(mActivity, CommConstants.WALLET_URL, "");
                }
            }
        });
        layTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_tixian_click);
                if (mWithdrawDialog == null) {
                    mWithdrawDialog = new SimpleWebDialog(mActivity, CommConstants.WALLET_URL, null, 1);
                }
                mWithdrawDialog.show();
            }
        });
        ivLiActive.setOnClickListener(view -> {
            // Without an activity banner, the click does nothing. With an image but no link, the
            // click only records the event.
            if (activeUrl.equals("")) {
                return;
            }
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_h5huodong1xianshi_click);
            if (!activeLink.equals("")) {
                SimpleWebActivity.start(mActivity, activeLink, activeTitle, 10001);
            }
        });

        ivInstallTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InstallTaskListActivity.class);
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_yindaojihuo_click);
            }
        });

        ivYuyueTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat app id is set on AdManager before the Yuyue task is opened.
                AdManager.getInstance(getContext()).setWeChatAppId(AppConfig.WEIXIN_ID);
                AdManager.getInstance(getContext()).openYyzTask(mActivity);
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_fenxiangzhuan_click);
            }
        });

        ivNewGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xinrenrenwu_click);
                // Opens the guide chain, which runs only when sAppName is 3.
                startPage();
            }
        });

    }

    /**
     * Shows adPosition in adContainer. Only clicks are recorded; the other ad events are ignored.
     */
    private void showMedAd(String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        MidasAdUtils.showMidasAd(mActivity, adPosition, adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onReward(AdData adInfo, boolean isFullReward) {

            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onAdShow(AdData adInfo) {

            }

            @Override
            public void onAdClick(AdData adInfo) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_bianxianmaohudong1_click);
            }

            @Override
            public void onAdClose(AdData adInfo) {

            }
        });

    }

    /**
     * When not logged in, initData runs once the login answers; a failed login loads the page
     * without account data. The SDK setup below runs after 5000 ms in both cases.
     */
    @Override
    protected void loadData() {
        // isLogin decides whether a login request runs first, and initData follows whichever way
        // the login turns out.
        if (!LoginHelper.isLogin()) {
            HttpApi.login(new ApiCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    MobStatisticsUtils.loginEvent();
                    initData();
                }

                @Override
                public void onFailure(ApiException exception, String messageCode, String message) {
                    initData();
                }
            });
        } else {
            MobStatisticsUtils.loginEvent();
            initData();
        }
        // The getInstance result is discarded here, and all three calls get
        // ContextUtils.getContext() rather than mActivity.
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance(ContextUtils.getContext());
                SchemeSDK.init(ContextUtils.getContext(), false, new XNSchemeHandler());
                //推送
                XNPushSDK.init(ContextUtils.getContext(), false, new JPushHandler());
            }
        }, 5000);
    }

    /**
     * Reads balances from GlobalInfoHelper, appending the 个 suffix to the ticket count.
     * getUserInfo calls it on both outcomes, and event 10003 also triggers it.
     */
    private void setAccountData() {
        tvCurrentGold.setText(GlobalInfoHelper.getAllMoney());
        tvCurrentTicket.setText(GlobalInfoHelper.currentTicket + "个");
    }

    /**
     * Starts the page's data loads without making any wait for another, so their callbacks can
     * arrive in any order.
     */
    private void initData() {
        // With isReviewApk set, every request below is skipped, and balances, tabs, notices and
        // badges keep their layout defaults.
        if (GlobalInfoHelper.isReviewApk) {
            //审核模式
            return;
        }
        getUserInfo();
        ConfigUtils.getBottomTabList(new ApiCallback<List<BottomTabInfo>>() {
            @Override
            public void onSuccess(List<BottomTabInfo> bottomTabInfos) {
                initSmartIndicator(bottomTabInfos);
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
        // The version check runs 2 s later, and its result is ignored here.
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                HttpApi.queryAppVersion(mActivity, false, new OnUpdateListener() {
                    @Override
                    public void onResult(boolean canShow) {

                    }
                });
            }
        }, 2000);
        // 首页气泡
        mBubbleManager.requestBubbleData();

        // The notice strip hides after about 4 s per entry, and an empty second entry is not
        // counted. Example: three entries with an empty second give listSize 2 and a timer of 2 ×
        // 4000 + 200 = 8200 ms.
        List<String> notifyList = GlobalInfoHelper.getMainNoticeNew();
        int listSize = notifyList.size();
        if (notifyList != null && notifyList.size() != 0) {
            llNotify.setVisibility(View.VISIBLE);
            mTvNotify.setDatas(notifyList);
            mTvNotify.startViewAnimator();
            if (notifyList.get(1).equals("")) {
                listSize = listSize - 1;
            }
            startTimer(llNotify, mTvNotify, listSize);
        } else {
            llNotify.setVisibility(View.INVISIBLE);
        }
        // Loads the red envelope list without refresh. mRedTask starts from its callback.
        getRedList(false);
        // 新人红包今天点没点过
        HttpApi.getReceiveNewRed(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Stores sHasReceiveRed, which getIsNewUser also sets and uses, with 0 treated
                // there as not yet received.
                GlobalInfoHelper.sHasReceiveRed = result;
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
        // The city lookup runs off the UI thread. Its result gates the install config request,
        // which returns early while sCity is empty.
        ThreadUtils.execute(new ThreadUtils.ThreadTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                return AddressUtils.getCity();
            }

            @Override
            public void onSuccess(String result) {
                // Passing true here lets the install entrance dialog appear during startup.
                GlobalInfoHelper.sCity = result;
                getInstallList(true);
            }
        });
        // Initializes AdManager with the user and device ids. Both callbacks are empty.
        AdManager.getInstance(mActivity).init(mActivity, AppConfig.YUYUE_CID, LoginHelper.getUserId(), AppConfig.YUYUE_KEY, DeviceHelper.getDeviceID(), new CommonCallBack() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(String msg) {
            }
        });
        //获取预约日期列表
        HttpApi.getCalendarRemindList();
    }

    /**
     * Runs only when a position-6 banner exists. On the first day, sp_first_start_new picks the
     * popup: 0 gives the guide chain if the new red envelope is unclaimed and the sign flow
     * otherwise; 1 gives the luck pan or sign; 2 and up give the luck pan plus a quiet sign
     * refresh. On later days, the counter resets once per date and the same steps run without the
     * guide.
     */
    private void getIsNewUser() {
        // 新人红包今天点没点过
        HttpApi.getReceiveNewRed(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                GlobalInfoHelper.sHasReceiveRed = result;
                // current_day holds the first open date set in initViews, so this branch is taken
                // only on that day.
                if (DateUtils.getCurrentData().equals(SPUtils.get("current_day", ""))) {
                    if (SPUtils.get("sp_first_start_new", 0) == 0) {
                        if (GlobalInfoHelper.sHasReceiveRed == 0) {
                            //去领新人红包（引导类）
                            startPage();
                        } else {
                            //领过了，弹签到
                            isShowSign(true);
                            // Records that sign was shown on the first day, so the next start goes
                            // straight to the luck pan.
                            SPUtils.put("is_show_first_day", true);
                        }
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) == 1 || AppConfig.sAppName == 10) {
                        if (SPUtils.get("is_show_first_day", false)) {
                            showLuckPan();
                        } else {
                            //检测今天弹过没(后台启动弹窗)
                            if (SPUtils.get("current_day_sign", false)) {
                                showLuckPan();
                            } else {
                                //没弹弹签到
                                isShowSign(true);
                            }
                        }
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) == 2 || SPUtils.get("sp_first_start_new", 0) > 2) {
                        showLuckPan();
                        isShowSign(false);
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    }
                } else {
                    //更换日期
                    if (SPUtils.get("another_day", "").equals("") || !DateUtils.getCurrentData().equals(SPUtils.get("another_day", ""))) {
                        // another_day holds the date of the last counter reset, so the reset
                        // happens once per new day. Example: on day two another_day is stale, so
                        // it becomes today and the counter drops to 0; a later start that day
                        // finds matching dates and keeps counting.
                        SPUtils.put("another_day", DateUtils.getCurrentData());
                        SPUtils.put("sp_first_start_new", 0);
                    }
                    // The first start of the day shows the luck pan if current_day_sign is set,
                    // and the sign flow otherwise.
                    if (SPUtils.get("sp_first_start_new", 0) == 0) {
                        if (SPUtils.get("current_day_sign", false)) {
                            showLuckPan();
                        } else {
                            isShowSign(true);
                        }
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) == 1 || AppConfig.sAppName == 10) {
                        showLuckPan();

                        isShowSign(false);
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    } else if (SPUtils.get("sp_first_start_new", 0) > 1) {
                        showLuckPan();
                        isShowSign(false);
                        SPUtils.put("sp_first_start_new", SPUtils.get("sp_first_start_new", 0) + 1);
                    }
                }
                // While the new red envelope is unclaimed, the sign tab is marked. Once it is
                // claimed, the new guide icon is hidden.
                if (GlobalInfoHelper.sHasReceiveRed == 0) {
                    initSignTag();
                } else {
                    //取消动画
                    stopAnimation(ivNewGuide);
                    ivNewGuide.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });


    }

    /**
     * Loads sign records and, for each record whose lastSign is today, sets the sign tab marker
     * from its state, where 1 means signed. With isShowSignDialog true, a signed record opens the
     * luck pan and an unsigned one opens or refreshes SignDialog. With false, an unsigned record
     * only plays the sound, and an existing dialog is refreshed. The adapter is set at the end so
     * the markers redraw.
     */
    private void isShowSign(boolean isShowSignDialog) {
        HttpApi.getSignList(new ApiCallback<List<SignInfo>>() {
            @Override
            public void onSuccess(List<SignInfo> signInfos) {
                if (isShowSignDialog) {
                    // Only records dated today cause any action. If there are none, the adapter is
                    // just set again.
                    for (int i = 0; i < signInfos.size(); i++) {
                        if (signInfos.get(i).lastSign.equals(DateUtils.getCurrentData())) {
                            LogUtils.logI("currentData",DateUtils.getCurrentData());
                            if (signInfos.get(i).state == 1) {
                                //已签到
                                showLuckPan();
                                for (int j = 0; j < mTabList.size(); j++) {

                                    if (mTabList.get(j).preIconName.equals("签到")) {
                                        mTabList.get(j).isShowCornerMarker = false;
                                    }

                                }
                            } else {
                                if (mSignDialog == null) {
                                    mSignDialog = new SignDialog(mActivity, null);
                                }
                                // An open dialog has its list reloaded in place instead of being
                                // shown again.
                                if (!mSignDialog.isShowing()) {
                                    AudioManager.playSignSound();
                                    mSignDialog.show();
                                } else {
                                    mSignDialog.initSignList();
                                }
                                //未签到,弹签到弹框
                                for (int j = 0; j < mTabList.size(); j++) {
                                    if (mTabList.get(j).preIconName.equals("签到")) {
                                        mTabList.get(j).isShowCornerMarker = true;
                                    }
                                }

                            }
                        }
                    }
                } else {
                    for (int i = 0; i < signInfos.size(); i++) {
                        if (signInfos.get(i).lastSign.equals(DateUtils.getCurrentData())) {
                            if (signInfos.get(i).state == 1) {
                                for (int j = 0; j < mTabList.size(); j++) {
                                    if (mTabList.get(j).preIconName.equals("签到")) {
                                        mTabList.get(j).isShowCornerMarker = false;
                                    }
                                }
                            } else {
                                AudioManager.playSignSound();
                                for (int j = 0; j < mTabList.size(); j++) {
                                    if (mTabList.get(j).preIconName.equals("签到")) {
                                        mTabList.get(j).isShowCornerMarker = true;
                                    }
                                }
                            }
                        }
                    }
                    // The quiet mode refreshes an existing dialog's list but never creates one.
                    if (mSignDialog != null) {
                        mSignDialog.initSignList();
                    }
                }
                mIndicator.setAdapter(adapterBottom);
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
    }

    /**
     * Requires sCity. It fetches the install config and then evaluates the entrance, showing the
     * dialog only when isShowDialog is true. Event 10008 passes false, so only the icon changes.
     */
    private void getInstallList(boolean isShowDialog) {
        if (TextUtils.isEmpty(GlobalInfoHelper.sCity)) {
            return;
        }
        HttpApi.getInstallConfig(new ApiCallback<List<InstallDetailInfo>>() {
            @Override
            public void onSuccess(List<InstallDetailInfo> infoList) {
                // The returned list is not used here; success only marks the config as loaded.
                mIsConfigLoaded = true;
                showInstallEntranceDialog(isShowDialog);
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
    }

    /**
     * Shows or hides the install entry based on isOpenInstall. The dialog opens only when it was
     * asked for, none is showing, and more than 2 minutes have passed since the last close.
     */
    private void showInstallEntranceDialog(boolean isShowDialog) {
        if (GlobalInfoHelper.isOpenInstall()) {
            ivInstallTask.setVisibility(View.VISIBLE);
            if (isShowDialog && (mInstallEntranceDialog == null || !mInstallEntranceDialog.isShowing())) {
                // 2 × 60 × 1000 = 120000 ms. Example: after a close at time t, a check at t + 90 s
                // is skipped, while one at t + 150 s shows the dialog.
                if (System.currentTimeMillis() - mLastShowInstallTime > 2 * 60 * 1000) {
                    mInstallEntranceDialog = new InstallEntranceDialog(mActivity, new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                        }

                        @Override
                        public void onClose(BaseDialog dialog) {
                            mLastShowInstallTime = System.currentTimeMillis();
                            // The field is cleared only if it still points to this dialog, so an
                            // older dialog's close cannot drop a newer one.
                            if (dialog == mInstallEntranceDialog) {
                                mInstallEntranceDialog = null;
                            }
                        }
                    });
                    mInstallEntranceDialog.show();
                }
            }
        } else {
            // Turning install off dismisses an open dialog and hides the icon.
            if (mInstallEntranceDialog != null && mInstallEntranceDialog.isShowing()) {
                mInstallEntranceDialog.dismiss();
                mInstallEntranceDialog = null;
            }
            ivInstallTask.setVisibility(View.GONE);
        }
    }

    /**
     * A one-shot timer. If one already exists, later calls are ignored and the first duration
     * stays. Each entry gets 4000 ms, plus 200 ms slack overall.
     */
    private void startTimer(LinearLayout llNotify, TextBannerView tvNotify, int listSize) {
        if (disposable == null) {
            int duration = listSize * 4000 + 200;
            // Fires once on the main thread, hiding the strip and stopping its animation.
            disposable = Observable.timer(duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                llNotify.setVisibility(View.INVISIBLE);
                tvNotify.stopViewAnimator();
            });
        }
    }

    /**
     * The refresh flag is set before the request goes out, and mRedTask reads it once the list has
     * arrived.
     */
    public void getRedList(boolean isNeedRefresh) {
        mNeedRefresh = isNeedRefresh;
        HttpApi.getRedList(new ApiCallback<List<HongbaoInfo>>() {
            @Override
            public void onSuccess(List<HongbaoInfo> hongbaoInfos) {
                mHongbaoList = hongbaoInfos;
                // Removing the pending post before posting again keeps a single mRedTask chain;
                // otherwise each reload would add another one-second loop.
                ThreadUtils.removeUiThreadTask(mRedTask);
                ThreadUtils.runOnUiThread(mRedTask);
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {

            }
        });
    }

    /**
     * Shows a progress dialog during the request. On failure, it still fills balances from the
     * globals and shows NetErrorDialog.
     */
    private void getUserInfo() {
        DialogMaker.showProgressDialog(mActivity);
        HttpApi.getUserInfo(new ApiCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                DialogMaker.dismissProgressDialog();
                setAccountData();
            }

            @Override
            public void onFailure(ApiException exception, String messageCode, String message) {
                setAccountData();
                DialogMaker.dismissProgressDialog();
                new NetErrorDialog(mActivity, new OnDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirm finishes the hosting activity and starts HongbaoMainActivity
                        // again.
                        mActivity.finish();
                        Intent intent = new Intent(ContextUtils.getContext(), HongbaoMainActivity.class);
                        ActivityUtils.startActivity(intent, 0, 0);
                    }

                    @Override
                    public void onClose(BaseDialog dialog) {

                    }
                }).show();
            }
        });
    }

    /**
     * Replaces mTabList with the server list. Clicks are routed by iconId: 1 opens the task center
     * dialog, 2 the sign dialog, 3 and 5 web activities, and 4 the lucky draw dialog. Other ids do
     * nothing, and every click returns true.
     */
    private void initSmartIndicator(List<BottomTabInfo> tabList) {
        mTabList = tabList;
        // Example: four tabs fix the bar in place, while five leave it scrollable.
        if (tabList.size() <= 4) {
            mIndicator.setFixEnable(true);
        }
        mIndicator.setScrollBarFront(true);
        mIndicator.setSmoothScrollEnable(false);
        mIndicator.setOnTabClickListener(new SmartIndicator.OnTabClickListener() {
            @Override
            public boolean onClick(View v, int position) {
                BottomTabInfo info = mTabList.get(position);
                if (info.iconId.equals("1")) {
                    AudioManager.playTaskSound();
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_lingquanzhongxin_click);
                    if (mTaskCenterDialog == null) {
                        mTaskCenterDialog = new SimpleWebDialog(mActivity, CommConstants.TASK_LIST_URL, null, 2);
                    }
                    mTaskCenterDialog.show();
                } else if (info.iconId.equals("2")) {
                    AudioManager.playSignSound();
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_meiriqiandao_click);
                    if (mSignDialog == null) {
                        mSignDialog = new SignDialog(mActivity, null);
                    }
                    // Unlike isShowSign, this calls show even when the dialog is already open, and
                    // does not refresh its list.
                    mSignDialog.show();
                } else if (info.iconId.equals("3")) {
                    SimpleWebActivity.start(mActivity, CommConstants.YAO_JIANG_URL, "");
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_hongbaozhuanpan_click);
                } else if (info.iconId.equals("4")) {
                    AudioManager.playJiangSound();
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xingyunchoujiang_click);
                    if (mYaoJiangDialog == null) {
                        mYaoJiangDialog = new SimpleWebDialog(mActivity, CommConstants.LUCK_DRAW_URL, null, 3);
                    }
                    mYaoJiangDialog.show();
                } else if (info.iconId.equals("5")) {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_chuochuole_click);
                    SimpleWebActivityNew.start(mActivity, CommConstants.CHUO_URL, "", 10002);
                }
                return true;
            }
        });
        mIndicator.setAdapter(adapterBottom);
    }

    /**
     * Polls the latest mHongbaoList on the UI thread and reposts itself every 1000 ms, so once
     * started it keeps running until onDestroy. It does nothing while the list is still null, and then it does not
     * reschedule.
     */
    private Runnable mRedTask = new Runnable() {

        // An envelope counts when its timer has run out and today's uses are below the daily
        // limit. Example: timeRemaining 0, currentTimes 2 and dayLimitTimes 3 counts; with
        // currentTimes 3 it does not.
        @Override
        public void run() {
            if (mHongbaoList == null) {
                return;
            }
            int redCount = 0;
            for (int i = 0; i < mHongbaoList.size(); i++) {
                HongbaoInfo info = mHongbaoList.get(i);
                if (info.timeRemaining <= 0 && info.currentTimes < info.dayLimitTimes) {
                    redCount++;
                }
            }
            mRedCount = redCount;
            // The dot grows to 14dp with a number when any envelope is ready, and shrinks to a
            // plain 9dp dot otherwise.
            if (redCount > 0) {
                mTvDot.getLayoutParams().width = DisplayUtils.dp2px(14);
                mTvDot.getLayoutParams().height = DisplayUtils.dp2px(14);
                mTvDot.setText("" + redCount);
                mTvDot.requestLayout();
            } else {
                mTvDot.getLayoutParams().width = DisplayUtils.dp2px(9);
                mTvDot.getLayoutParams().height = DisplayUtils.dp2px(9);
                mTvDot.setText("");
                mTvDot.requestLayout();
            }
            if (mGuessHongBaoDialog != null && mGuessHongBaoDialog.isShowing()) {
                if (mNeedRefresh) {
                    // The full list is sent once per getRedList(true); later ticks send only the
                    // count.
                    mGuessHongBaoDialog.refreshData(mHongbaoList, redCount);
                    mNeedRefresh = false;
                } else {
                    mGuessHongBaoDialog.setDotData(redCount);
                }
            }
            // Reschedules itself, and getRedList removes the pending post before starting a new
            // chain.
            ThreadUtils.runOnUiThreadDelay(mRedTask, 1000);
        }
    };

    RemoteViews mRemoteViews;

    /**
     * Each call builds a new LuckPanDialog, so two calls show two dialogs.
     */
    private void showLuckPan() {
        new LuckPanDialog(mActivity, null).show();
    }


    private void stopAnimation(ImageView imageView) {
        imageView.clearAnimation();
    }

    private void scaleAnimationCode(ImageView imageView) {
        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 1.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setFillAfter(true);
        imageView.setAnimation(scaleAnimation);
    }

    /**
     * Music starts from the visibility hint, and onResume checks the same hint, so returning to a
     * visible page also starts it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playBgMusic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume. Later resumes wait 5 s, reload the installed package list
        // and then check the install dialog again.
        if (mIsConfigLoaded && !mIsFirstStart) {
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // The package list global is refreshed before the entrance check reads the
                    // install state.
                    GlobalInfoHelper.sInstallList = InstallTaskManager.getTaskPkgList();
                    showInstallEntranceDialog(true);
                }
            }, 5000);
        }
        // Cleared after the check, so only the very first resume is skipped.
        mIsFirstStart = false;
        LogUtils.logI("onResume","onResume");
        if (getUserVisibleHint()) {
            playBgMusic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music stops whenever the fragment stops, and restarts from onResume or
        // setUserVisibleHint.
        stopBgMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notice timer and the pulse interval are disposed here. The UI thread callbacks they
        // posted stop with them, and so do the bubbles' countdowns; the red envelope task is removed.
        if (disposable != null)
            disposable.dispose();
        if (disposableAnim != null)
            disposableAnim.dispose();
        mBubbleManager.cancelTimer();
        ThreadUtils.removeUiThreadTask(mRedTask);
    }

    /**
     * Background music plays only when sAppName is 10 and sp_switch_music is on, which is its
     * default.
     */
    private void playBgMusic() {
        if (AppConfig.sAppName == 10) {
            if (SPUtils.get("sp_switch_music", true)) {
                AudioManager.playBgMusic();
            }
        }
    }

    private void stopBgMusic() {
        // Stops only when sAppName is 10, the same condition playBgMusic uses.
        if (AppConfig.sAppName == 10) {
            AudioManager.stopBgMusic();
        }
    }

    /**
     * Handles global events: 10003 refreshes balances, 10006 opens the YAO_JIANG_URL dialog, 10007
     * opens the LUCK_DRAW_URL dialog, 10004 clears login and logs in again, and 10008 checks
     * install again without a popup. Other codes reach only the base class.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        if (event.getCode() == 10003) {
            // 刷新余额
            setAccountData();
        } else if (event.getCode() == 10006) {
            if (mLuckPanDialog == null) {
                // Tab 4 and event 10007 share mYaoJiangDialog on LUCK_DRAW_URL. This dialog loads
                // YAO_JIANG_URL, which tab 3 opens as an activity instead.
                mLuckPanDialog = new SimpleWebDialog(mActivity, CommConstants.YAO_JIANG_URL, null, 3);
            }
            mLuckPanDialog.show();
        } else if (event.getCode() == 10007) {
            if (mYaoJiangDialog == null) {
                mYaoJiangDialog = new SimpleWebDialog(mActivity, CommConstants.LUCK_DRAW_URL, null, 3);
            }
            mYaoJiangDialog.show();
        } else if (event.getCode() == 10004) {
            LoginHelper.clearLoginInfo();
            // No callback is given, so this class does not reload the page after the new login.
            HttpApi.login(null);
        } else if (event.getCode() == 10008) {
            getInstallList(false);
        }
    }
}

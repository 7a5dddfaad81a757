/*
 * Shows the chat-group list screen: a recycler of group items plus one notice item, a banner, the
 * account money, a reward entrance and a bottom ad. loadData starts an auto refresh, and the
 * refresh listener drives the load chain: resolve the city off the main thread, log in if needed,
 * then initData. initData calls loadQunList, which always goes on to loadNoticeData, and that ends
 * the refresh and offers the sex dialog, whose confirm can lead to the same-city guide. The group
 * list in mQunList is shared with the adapter. onReceiveEvent patches items in it by group type or
 * id and refreshes the adapter, so those events only take effect after a list has loaded.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.banner.Banner;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.BannerInfo;
import com.quatatec.earnsdk.entity.CommonMsgRecord;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.NoticeListItem;
import com.quatatec.earnsdk.entity.QunItemInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.SameCityMsgRecord;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.install.AddressUtils;
import com.quatatec.earnsdk.install.InstallEntranceDialog;
import com.quatatec.earnsdk.install.InstallTaskListActivity;
import com.quatatec.earnsdk.install.InstallTaskManager;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnThrottleClickListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.CommonGroupActivity;
import com.quatatec.earnsdk.ui.activity.FamilyChatActivity;
import com.quatatec.earnsdk.ui.activity.HongbaoMainActivity;
import com.quatatec.earnsdk.ui.activity.SameCityActivity;
import com.quatatec.earnsdk.ui.activity.SysMsgActivity;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.adapter.QunListAdapter;
import com.quatatec.earnsdk.ui.dialog.QianGuanRewardDialog;
import com.quatatec.earnsdk.ui.dialog.RewardIncreaseDialog;
import com.quatatec.earnsdk.ui.dialog.SexSelectDialog;
import com.quatatec.earnsdk.utils.ChannelUtils;
import com.quatatec.earnsdk.utils.DoubleClickUtils;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several pieces of state gate the pop-ups. mIsFirstStart and mIsConfigLoaded gate the delayed
 * install dialog, mLastShowInstallTime throttles it, and mIsShowGuide keeps the guide to once per
 * fragment instance.
 */
@BindEventBus
public class QunListFragment extends BaseAppFragment {

    public XRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    private TextView tvMoney;
    private View layInvite;
    private TextView tvInviteMoney;
    private View layWithdraw;
    /**
     * Replaced wholesale by each successful group load. Until then it is empty, so getGroupItem
     * and getGroupItemById return null and event handlers do nothing.
     */
    private List<QunItemInfo> mQunList = new ArrayList<>();
    private QunListAdapter mQunListAdapter;
    private Banner mBanner;
    /**
     * Holds the install dialog currently in use. It is null when none exists or after its own
     * close, and showInstallEntranceDialog reads null versus isShowing to decide whether to create
     * one.
     */
    private InstallEntranceDialog mInstallEntranceDialog;
    private boolean mIsShowGuide;//是否显示过新手引导
    /**
     * Set only by event 10018. It stays null until that event arrives, and showGuide does nothing
     * while it is null.
     */
    private View mCityGroupView;//同城群View
    /**
     * True from initVariable until the first time the fragment becomes visible, so the 5-second
     * install pop-up in onVisibleToUser is skipped on the first visit.
     */
    private boolean mIsFirstStart;//(首次启动)
    /**
     * Set only when getInstallConfig succeeds and never reset here, so after one success every
     * later visible visit can schedule the delayed install pop-up.
     */
    private boolean mIsConfigLoaded;//是否已经加载完配置，给用户提供5秒的停留时间
    private FrameLayout adContainer;
    private ImageView ivInstallTask;
    private TextView tvTodayGold;
    private View layQianguanGuide;
    private View layQianguanEntrance;
    private TextView tvRenqi;
    /**
     * The notice item last appended to the adapter. The next notice load removes it first, so a
     * refresh replaces the old item instead of adding a second one.
     */
    NoticeListItem mNoticeListItem;
    /**
     * Starts at 0, so the first 120-second check always passes. Each close updates it, and a new
     * dialog is not created until more than 120000 ms have passed since then.
     */
    private long mLastShowInstallTime;//最后一次关闭安装引导弹窗的时间

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_qun;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The adapter is built here because initRecyclerView attaches it and loadQunList and the
        // event handlers update it.
        mQunListAdapter = new QunListAdapter(getContext());
        mIsFirstStart = true;
        mIsConfigLoaded = false;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//该fragment对用户可见
            MobStatisticsUtils.onPageStart(PageStatisticsEvent.shouye_page.getEventCode());
        } else {//该fragment对用户不可见
            MobStatisticsUtils.onPageEnd(PageStatisticsEvent.shouye_page);
        }
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        adContainer = rootView.findViewById(R.id.adContainerBottom);
        tvTodayGold = rootView.findViewById(R.id.tvTodayGold);
        tvRenqi = rootView.findViewById(R.id.tvRenqi);
        layQianguanEntrance = rootView.findViewById(R.id.layQianguanEntrance);
        layQianguanGuide = rootView.findViewById(R.id.layQianguanGuide);
        // The flag is written as soon as the overlay is shown. The overlay therefore appears on
        // the first creation only, even if it is never tapped.
        boolean isQianguanGuide = SPUtils.get("sp_qianguan_guide", false);
        if (!isQianguanGuide) {
            SPUtils.put("sp_qianguan_guide", true);
            layQianguanGuide.setVisibility(View.VISIBLE);
        }
        ivInstallTask = rootView.findViewById(R.id.ivInstallTask);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.swipe_refesh);
        // Only pull-to-refresh is used. The group list is loaded in one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        mBanner = rootView.findViewById(R.id.banner);
        rootView.findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);
        ((TextView)rootView.findViewById(R.id.tvTitle)).setText("聊天群");
        initRecyclerView();
        layWithdraw = rootView.findViewById(R.id.layWithdraw);
        tvMoney = rootView.findViewById(R.id.tvMoney);
        layInvite = rootView.findViewById(R.id.layInvite);
        tvInviteMoney = rootView.findViewById(R.id.tvInviteMoney);
        layInvite.setVisibility(View.VISIBLE);
        // The invite amount is read from the global value once, when the views are built. Nothing
        // in this class updates it later.
        tvInviteMoney.setText(GlobalInfoHelper.regInvitationCount+"元");

        // The sticky observer also receives a value posted before it subscribed, and it is bound
        // to the fragment lifecycle. It only acts when the value is true and a reward from
        // getQianguanInfo has already been cached.
        LiveEventBus.get("double_pig", Boolean.class).observeSticky(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBuy) {
                if (isBuy && mRewardInfo != null) {
                    doubleIncome();
                }
            }
        });
    }

    /**
     * Asks the server for the doubled reward using the fields of the first cached RewardInfo, and
     * shows the returned reward in a dialog. A failure is ignored, so the user sees nothing.
     */
    private void doubleIncome() {
        HttpApi.getDoubleReward(mRewardInfo.prizeType, mRewardInfo.incomeNum, mRewardInfo.source, mRewardInfo.sourceId, new ApiCallback<RewardInfo>() {

            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                new RewardIncreaseDialog(mActivity, rewardInfo, null).show();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

        });
    }

    /**
     * Routes taps by the item's class, since the adapter holds both group items and the single
     * notice item.
     */
    private void initRecyclerView() {
        recyclerView.setAdapter(mQunListAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object object = mQunListAdapter.getItemData(position);
                if (object instanceof QunItemInfo){
                    QunItemInfo qunItemInfo = (QunItemInfo) object;
                    Bundle bundle = new Bundle();
                    bundle.putInt("groupType",qunItemInfo.groupType);
                    bundle.putInt("groupId",qunItemInfo.groupId);
                    // Names longer than 3 characters are cut to 3 plus "...", so "ABCDE" becomes
                    // "ABC...". Names of 3 or fewer characters pass unchanged, and a null or empty
                    // name is passed as is.
                    bundle.putString("groupName",!TextUtils.isEmpty(qunItemInfo.groupName)&&qunItemInfo.groupName.length()>3?qunItemInfo.groupName.substring(0,3)+"...":qunItemInfo.groupName);
                    // Type 1 opens the family chat and type 2 the same-city screen. Every other
                    // type opens the common group screen, and types 3 and 4 log their own click
                    // events first.
                    if (qunItemInfo.groupType == 1){
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyefg_click);
                        startActivity(FamilyChatActivity.class, bundle);
                    }else if (qunItemInfo.groupType == 2){
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyecg_click);
                        startActivity(SameCityActivity.class, bundle);
                    }else {
                        if(qunItemInfo.groupType == 3){
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyevideo_click);
                        }else if(qunItemInfo.groupType == 4){
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyegamegro_click);
                        }

                        startActivity(CommonGroupActivity.class, bundle);
                    }
                }else if (object instanceof NoticeListItem){
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyeinf_click);
                    ((NoticeListItem) object).unreadCount = 0;
                    mQunListAdapter.notifyDataSetChanged();
                    startActivity(SysMsgActivity.class);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        // Each pull runs the whole load chain again. The refresh only ends inside loadNoticeData,
        // or here when login fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Shows the cached total money at once, before any request returns.
                tvMoney.setText(GlobalInfoHelper.getAllMoney());
                // The city lookup runs in the background, and the login and data loads continue in
                // onSuccess.
                ThreadUtils.execute(new ThreadUtils.ThreadTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        return AddressUtils.getCity();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Stored globally because later steps depend on it: loadQunList prefixes
                        // the same-city group name with it, and getInstallList returns early while
                        // it is empty.
                        GlobalInfoHelper.sCity = result;
                        if (!LoginHelper.isLogin()) {
                            HttpApi.login(new ApiCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    // After a fresh login, listeners of "account_money" are told
                                    // to refresh before page data loads. A failed login ends the
                                    // refresh, so that a pull can try again.
                                    LiveEventBus.get("account_money", Boolean.class).post(true);
                                    initData();
                                }

                                @Override
                                public void onFailure(ApiException e, String code, String message) {
                                    refreshLayout.finishRefresh(false);
                                }

                            });
                        } else {
                            initData();
                        }
                    }
                });
                // The banner request runs alongside the city and login chain and takes no part in
                // ending the refresh.
                loadBannerList();
            }
        });

        layWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyewmicon_click);
                // The wallet web page opens only for a WeChat login. Otherwise the user is sent to
                // the WeChat screen first.
                if (LoginHelper.isWXLogin()) {
                    SimpleWebActivityAgree.start(mActivity, CommConstants.WALLET_URL, "");
                } else {
                    ActivityUtils.startActivity(WeChatActivity.class);
                }
            }
        });
        layQianguanGuide.setOnClickListener(new OnThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                SimpleWebActivity.start(mActivity, CommConstants.QIANGUAN_URL, "");
                // INVISIBLE hides the one-time overlay after its first tap but keeps its layout
                // space.
                layQianguanGuide.setVisibility(View.INVISIBLE);
            }
        });
        layQianguanEntrance.setOnClickListener(new OnThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                SimpleWebActivity.start(mActivity, CommConstants.QIANGUAN_URL, "");
            }
        });
        ivInstallTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(InstallTaskListActivity.class);

                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_yindaojihuo_click);
            }
        });
        layInvite.setOnClickListener(new OnThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {//推荐有奖
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyeinvitation_click);
                SimpleWebActivityAgree.start(mActivity, CommConstants.INVITE_URL, "");
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load goes through the same refresh listener as a manual pull, so both follow
        // one path.
        refreshLayout.autoRefresh();
    }

    /**
     * These calls run independently, and only the loadQunList chain ends the refresh. Install,
     * reward and ad results may arrive in any order.
     */
    private void initData() {
        loadQunList();
        //加载安装任务列表，如果有安装任务进行显示
        getInstallList(true);
        //乾官红包
        getQianguanInfo();
        //聊天群底部广告
        showBottomAdExit("android_dbtab_xxlclick");
        //拉取广告配置信息
        if (AdConfigUtils.sAdConfigInfos.size() <= 0) {
            // Ad configs and the config dictionary are requested only while no ad config has been
            // loaded, so repeated refreshes skip them once the list is filled.
            HttpApi.requestAdConfigs();
            //APP配置字典
            HttpApi.getAppConfigDic();
        }
        //获取广告风控数值
        if (GlobalInfoHelper.ad_show_max_count <= 0) {
            // Requested while the max count is still 0 or below, so a value above 0 stops further
            // requests.
            HttpApi.getAdRisk();
        }
    }

    /**
     * Runs after every notice load, on success and on failure alike, so the dialog returns on each
     * refresh until it is confirmed. It is skipped when sAppName is 10.
     */
    private void showSexDialog() {
        //展示性别选择弹窗
        boolean showDialog = SPUtils.get("sp_sex_dialog", true);
        if (showDialog && AppConfig.sAppName != 10) {
            new SexSelectDialog(mActivity, true, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    SPUtils.put("sp_sex_dialog", false);
                    // The flag is cleared before showGuide is called, because showGuide only
                    // proceeds when the flag is false.
                    showGuide(mCityGroupView);
                }

                @Override
                public void onClose(BaseDialog dialog) {

                }
            }).show();
        }
    }
    //乾官信息
    private RewardInfo mRewardInfo = null;
    /**
     * Runs from initData and from event 10003. Every success updates the labels, the global value
     * and the "send_pig" post, but mRewardInfo keeps only the first result.
     */
    private void getQianguanInfo() {
        HttpApi.getQianguanInfo(new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo result) {
                GlobalInfoHelper.sQianguanInfo = result;
                //显示今日红包信息
                tvTodayGold.setText("可存\n"+result.todayNum + "金币");
                tvRenqi.setText("人气值"+result.popularity);

                LiveEventBus.get("send_pig", RewardInfo.class).post(result);
                // Only the first result is cached, so doubleIncome always uses the values from the
                // first response.
                if (mRewardInfo == null) mRewardInfo = result;
                LogUtils.logI("pricetype", result.prizeType+"");
                // The reward dialog appears on every successful fetch while yesterdayNum is above
                // 0, which includes every refresh and every 10003 event.
                if (result.yesterdayNum > 0) {
                    new QianGuanRewardDialog(mActivity, result.yesterdayNum, result.popularity,  new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirm opens the same-city group only if the current list contains
                            // a type-2 item.
                            QunItemInfo qunItemInfo = getGroupItem(2);
                            if (qunItemInfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("groupId",qunItemInfo.groupId);
                                bundle.putString("groupName",qunItemInfo.groupName);
                                startActivity(SameCityActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onClose(BaseDialog dialog) {

                        }
                    }).show();
                }

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

        });
    }
    /**
     * isShow is true from initData and false from event 10008. It is passed through to decide
     * whether a new dialog may be created when none exists.
     */
    private void getInstallList(boolean isShow) {
        // Returns early for sAppName 10, and also while no city has been resolved.
        if (AppConfig.sAppName == 10) {
            return;
        }
        if (TextUtils.isEmpty(GlobalInfoHelper.sCity)) return;
        HttpApi.getInstallConfig(new ApiCallback<List<InstallDetailInfo>>() {

            @Override
            public void onSuccess(List<InstallDetailInfo> result) {
                mIsConfigLoaded = true;
                showInstallEntranceDialog(isShow);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
            }

        });
    }
    /**
     * While install is open, a new dialog is created in two cases: isShow is true and no dialog
     * exists, or a dialog exists but is not showing. Either case also needs more than 120 s since
     * the last close. For example, a close at time t blocks a new dialog at t+60 s but allows one
     * at t+121 s.
     */
    private void showInstallEntranceDialog(boolean isShow) {
        if (GlobalInfoHelper.isOpenInstall()) {
            if (AppConfig.sAppName != 10) ivInstallTask.setVisibility(View.VISIBLE);
            // Because onClose nulls the field, the second condition only applies to a dialog that
            // stopped showing without passing through onClose.
            if ((isShow && mInstallEntranceDialog == null) || (mInstallEntranceDialog != null && !mInstallEntranceDialog.isShowing())) {
                if (System.currentTimeMillis() - mLastShowInstallTime > 1000 * 120) {
                    mInstallEntranceDialog = new InstallEntranceDialog(mActivity, new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                        }

                        @Override
                        public void onClose(BaseDialog dialog) {
                            mLastShowInstallTime = System.currentTimeMillis();
                            // The field is only cleared when the closing dialog is the current
                            // one, so an older dialog closing late cannot drop the reference to a
                            // newer one.
                            if (dialog == mInstallEntranceDialog) mInstallEntranceDialog = null;
                        }
                    });
                    mInstallEntranceDialog.show();
                }
            }
        } else {
            // When install is off, any visible dialog is dismissed and the entry icon is hidden,
            // so the state follows the latest config on each call.
            if (mInstallEntranceDialog != null && mInstallEntranceDialog.isShowing()) {
                mInstallEntranceDialog.dismiss();
                mInstallEntranceDialog = null;
            }
            ivInstallTask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: the first visit only clears mIsFirstStart. A later visit after the config
            // has loaded waits 5000 ms, reloads the package list and then applies the usual
            // install checks.
            if (mIsConfigLoaded && !mIsFirstStart) {//已加载配置文件，且非第一次启动，给用户停留5秒钟再弹拉新去赚钱引导弹窗
                ThreadUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        //重新获取最新安装列表
                        GlobalInfoHelper.sInstallList = InstallTaskManager.getTaskPkgList();
                        showInstallEntranceDialog(true);
                    }
                }, 5000);
            }
            // Cleared after the check above, so the first visit never schedules the delayed
            // pop-up.
            mIsFirstStart = false;
            //用户可见，进行相关判断
            showGuide(mCityGroupView);
        }
    }

    private void setAccountData() {
        tvMoney.setText(GlobalInfoHelper.getAllMoney());
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        LogUtils.log("金币3："+event.getCode());
        if (event.getCode() == 10010 && event.getData() instanceof SameCityMsgRecord) {
            SameCityMsgRecord sameCityMsgRecord = (SameCityMsgRecord) event.getData();
            QunItemInfo qunItemInfo = getGroupItem(2);
            if (qunItemInfo != null) {
                qunItemInfo.cityRecord = sameCityMsgRecord;
                mQunListAdapter.notifyDataSetChanged();
            }

        } else if (event.getCode() == 10011) {
            //获取未读消息数
            int unReadCount = SPUtils.get("sp_unread_msg_count", 0);
            // This uses the key without a suffix, the same one loadQunList reads for the type-2
            // group.
            QunItemInfo qunItemInfo = getGroupItem(2);
            if (qunItemInfo != null) {
                qunItemInfo.unreadMsgCount = unReadCount;
                mQunListAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 10013 && event.getData() instanceof FamilyMsgRecord) {
            FamilyMsgRecord familyMsgRecord = (FamilyMsgRecord) event.getData();
            QunItemInfo qunItemInfo = getGroupItem(1);
            if (qunItemInfo != null) {
                qunItemInfo.familyRecord = familyMsgRecord;
                mQunListAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 10003) {
            setAccountData();
            getQianguanInfo();
        } else if (event.getCode() == 10014) {
            QunItemInfo qunItemInfo = getGroupItem(2);
            if (qunItemInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", qunItemInfo.groupId);
                bundle.putString("groupName", qunItemInfo.groupName);
                startActivity(SameCityActivity.class, bundle);
            }
        } else if (event.getCode() == 100141){
            QunItemInfo qunItemInfo = getGroupItem(1);
            if (qunItemInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", qunItemInfo.groupId);
                bundle.putString("groupName", qunItemInfo.groupName);
                try {
                    // Data that is not a Boolean, or is null, throws inside the try, and the
                    // exception is caught, so the family chat is not opened.
                    boolean isNextTask = (boolean) event.getData();
                    bundle.putBoolean("nextTask", isNextTask);
                    startActivity(FamilyChatActivity.class, bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else if (event.getCode() == 10016) {//更新未读消息
            // The count is read from the key with the group id appended; for id 7 that is
            // "sp_unread_msg_count7", the same key loadQunList reads for common groups.
            int groupId =  (int) event.getData();
            int unReadCount = SPUtils.get("sp_unread_msg_count" +groupId, 0);
            QunItemInfo qunItemInfo = getGroupItemById(groupId);
            if (qunItemInfo != null) {
                qunItemInfo.unreadMsgCount = unReadCount;
                mQunListAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 10015 && event.getData() instanceof CommonMsgRecord) {
            CommonMsgRecord commonMsgRecord = (CommonMsgRecord) event.getData();
            // Common groups are matched by id rather than type, because several of them can share
            // a type.
            QunItemInfo qunItemInfo = getGroupItemById(commonMsgRecord.getGroupId());
            if (qunItemInfo != null) {
                qunItemInfo.commonRecord = commonMsgRecord;
                mQunListAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 10008) {
            //加载安装任务列表，如果有安装任务进行显示
            getInstallList(false);
        } else if (event.getCode() == 10017) {
            loadQunList();
        } else if (event.getCode() == 10018 && event.getData() instanceof View) {
            // This view becomes the guide target for showGuide.
            mCityGroupView = (View) event.getData();
        }
    }

    /**
     * Kept in a field so the highlight click listener, built before the guide, can remove it.
     */
    private Controller controller;
    /**
     * Shows the guide only when all of these hold: it has not yet been shown by this instance, the
     * target view is known, the fragment is visible and the sex dialog has been confirmed.
     */
    private void showGuide(View view) {
        //展示引导
        boolean showDialog = SPUtils.get("sp_sex_dialog", true);
        if (!mIsShowGuide && view != null && mVisible && !showDialog) {
            mIsShowGuide = true;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            RelativeGuide guideUI = new RelativeGuide(R.layout.dialog_guide_same_city, Gravity.BOTTOM, -DisplayUtils.dp2px(75));
            // The circle uses the view height for both sides and is centred across the screen
            // width. Example: on a 1080 px screen with a 200 px view, space is 440, so the rect
            // spans x 440 to 640.
            int outerWidth = view.getHeight();
            int space = (DisplayUtils.getScreenWidth() - outerWidth) / 2;
            int statusHeight = BarUtils.getStatusBarHeight(mActivity);
            // Example: a view at screen y 600 with a 72 px status bar gives offsetY 528.
            float offsetY = location[1] - statusHeight;
            RectF rect = new RectF(space, offsetY, space + outerWidth, offsetY + outerWidth);
            Bitmap bitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.icon_guide_same_city))).getBitmap();
            HighlightOptions options = new HighlightOptions.Builder()
                    .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                        @Override
                        public void onHighlightDrew(Canvas canvas, RectF rectF) {
                            Paint paint = new Paint();
                            paint.setColor(Color.WHITE);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(1);
                            // The icon is drawn in a 66 by 69 dp box, shifted 22 dp right and 30
                            // dp down from the highlight's top-left. This changes the rectF that
                            // was passed in.
                            rectF.left += DisplayUtils.dp2px(22f);
                            rectF.top += DisplayUtils.dp2px(30f);
                            rectF.right = rectF.left + DisplayUtils.dp2px(66f);
                            rectF.bottom = rectF.top + DisplayUtils.dp2px(69f);
                            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            canvas.drawBitmap(bitmap, srcRect, rectF, paint);
                        }
                    })
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            controller.remove();
                        }
                    })
                    .build();
            GuidePage guidePage = GuidePage.newInstance()
                    .addHighLightWithOptions(rect, HighLight.Shape.CIRCLE, 0, options);
            // With alwaysShow(false), the library shows the "guide1" label only once.
            controller = NewbieGuide.with(this)
                    .setLabel("guide1")
                    .addGuidePage(guidePage.setEverywhereCancelable(true))
                    .alwaysShow(false)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // Removing the guide, including a tap anywhere, opens the same-city
                            // group, unless DoubleClickUtils reports a fast click.
                            if (!DoubleClickUtils.isFastClick()) {
                                goCityGroup();
                            }
                        }
                    })
                    .build();
            controller.show();
        }
    }

    private void goCityGroup() {
        QunItemInfo qunItemInfo = getGroupItem(2);
        if (qunItemInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",qunItemInfo.groupId);
            bundle.putString("groupName",qunItemInfo.groupName);
            startActivity(SameCityActivity.class, bundle);
        }
    }

    /**
     * Returns the first item of that type, or null if the list is empty or has no such item.
     */
    private QunItemInfo getGroupItem(int groupType) {
        for (int i = 0; i < mQunList.size(); i++) {
            QunItemInfo qunItemInfo = mQunList.get(i);
            if (qunItemInfo.groupType == groupType) {
                return qunItemInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first item with that id, or null. It is used for common groups, whose type is
     * not unique.
     */
    private QunItemInfo getGroupItemById(int groupId) {
        for (int i = 0; i < mQunList.size(); i++) {
            QunItemInfo qunItemInfo = mQunList.get(i);
            if (qunItemInfo.groupId == groupId) {
                return qunItemInfo;
            }
        }
        return null;
    }

    private void loadBannerList() {
        HttpApi.getBannerList("7", new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mBanner.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<BannerInfo> result) {
                // The banner is hidden when the list is empty or the request fails.
                if (result.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }
                List<String> bannerList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    bannerList.add(result.get(i).getBannerUrl());
                }
                // A single image does not auto-play. An empty list sets auto-play on, but the
                // banner is already hidden.
                if (bannerList.size() == 1) {
                    mBanner.setAutoPlayAble(false);
                } else {
                    mBanner.setAutoPlayAble(true);
                }
                mBanner.setAdapter(new Banner.Adapter<ImageView, String>() {

                    @Override
                    public void fillBannerItem(Banner banner, ImageView itemView, String model, int position) {
                        ImageLoader.displayRoundImage(model, itemView, 10, R.drawable.bg_f3f4f9_8);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyebanner_click);
                                // Ignores positions beyond the fetched list, so a stale position
                                // cannot index past its end.
                                if (position >= result.size()) {
                                    return;
                                }
                                BannerInfo bannerInfo = result.get(position);
                                // Forward URLs starting with "http" open in the web screen over
                                // the top activity. Any other value is handed to
                                // HongbaoMainActivity.skipPage.
                                if (bannerInfo.getForwardUrl().startsWith("http")) {
                                    SimpleWebActivity.start(ActivityUtils.getTopActivity(), bannerInfo.getForwardUrl(), bannerInfo.getBannerTitle());
                                } else {
                                    HongbaoMainActivity.skipPage(bannerInfo.getForwardUrl());
                                }
                            }
                        });
                    }
                });
                mBanner.setData(bannerList, null);
            }
        });
    }

    /**
     * On failure it still loads the notice data, because that call is what ends the refresh.
     */
    private void loadQunList() {
        HttpApi.getGroupList(new ApiCallback<List<QunItemInfo>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                loadNoticeData();
            }

            @Override
            public void onSuccess(List<QunItemInfo> result) {
                // Assigned before the loop, so getGroupItem calls made during the loop, such as
                // the one in getLastShowFamilyRecord, already see the new list.
                mQunList = result;
                // Iterates from the end so that removing index i does not shift items not yet
                // visited. Example: types [1,4,2] with isKS true visit index 2, then remove index
                // 1, leaving [1,2].
                for (int i = result.size() - 1; i >= 0; i--) {
                    QunItemInfo qunItemInfo = result.get(i);
                    // Type 1 loads its last message from the family lists, type 2 from the
                    // same-city store and unread key, and every other type from its per-group
                    // unread key and common record.
                    if (qunItemInfo.groupType == 1) {
                        //获取家庭消息
                        getCorpusMsgList(qunItemInfo.groupId);
                    } else if (qunItemInfo.groupType == 2) {
                        //获取同城圈未读消息数和最后一条消息
                        qunItemInfo.unreadMsgCount = SPUtils.get("sp_unread_msg_count", 0);
                        qunItemInfo.cityRecord = MsgDaoManager.querySameCityRecordLast();
                        if (!TextUtils.isEmpty(GlobalInfoHelper.sCity)) {
                            // Each load brings fresh names from the server, so the prefix is not
                            // stacked. Example: with sCity "X市" and group name "Y", the name
                            // becomes "XY".
                            qunItemInfo.groupName = GlobalInfoHelper.sCity.replace("市", "") + qunItemInfo.groupName;
                        }
                    } else {
                        //获取其他通用群消息
                        //获取未读消息数
                        qunItemInfo.unreadMsgCount = SPUtils.get("sp_unread_msg_count" + qunItemInfo.groupId, 0);
                        qunItemInfo.commonRecord = MsgDaoManager.queryCommonRecordLast(qunItemInfo.groupId);
                        if(qunItemInfo.groupType==4&&ChannelUtils.isKS()){
                            result.remove(i);
                        }
                    }
                }
                // result and mQunList are the same list, so the removed type-4 item is gone from
                // both the adapter data and the lookups.
                mQunListAdapter.setData(result);

                loadNoticeData();
            }
        });
    }

    /**
     * Both outcomes end the refresh and then offer the sex dialog. Only success swaps the notice
     * item.
     */
    private void loadNoticeData() {
        HttpApi.getUnreadMsgList(new ApiCallback<NoticeListItem>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                refreshLayout.finishRefresh(false);
                showSexDialog();
            }

            @Override
            public void onSuccess(NoticeListItem listItem) {
                showSexDialog();
                // The old notice item is removed before the new one is added, so repeated
                // refreshes do not pile up notice items.
                List<Object> data = mQunListAdapter.getData();
                if (data != null && mNoticeListItem != null) {
                    data.remove(mNoticeListItem);
                }
                mNoticeListItem = listItem;
                refreshLayout.finishRefresh(true);
                mQunListAdapter.addData(listItem);
            }
        });
    }

    /**
     * Rebuilds the global lists of shown family records, as of the current time, and of unshown
     * ones. A list is replaced only when its query returns non-null, so a null result keeps the
     * previous contents.
     */
    private void getCorpusMsgList(int groupId) {
        List<FamilyMsgRecord> familyMsgRecordsHasShow = MsgDaoManager.queryFamilyRecordHasShow(System.currentTimeMillis());
        if (familyMsgRecordsHasShow != null) {
            GlobalInfoHelper.sHasShowFamilyMsgList.clear();
            GlobalInfoHelper.sHasShowFamilyMsgList.addAll(familyMsgRecordsHasShow);
        }
        List<FamilyMsgRecord> familyMsgRecordsUnShow = MsgDaoManager.queryFamilyRecordUnShow();
        if (familyMsgRecordsUnShow != null) {
            GlobalInfoHelper.sNotShowFamilyMsgList.clear();
            GlobalInfoHelper.sNotShowFamilyMsgList.addAll(familyMsgRecordsUnShow);
        }
        //取最新的消息展示
        if (GlobalInfoHelper.sHasShowFamilyMsgList.size() > 0) {
            getLastShowFamilyRecord();
        }
    }
    private void getLastShowFamilyRecord() {
        FamilyMsgRecord familyMsgRecord = null;
        if (GlobalInfoHelper.sHasShowFamilyMsgList.size() > 0) {
            // Uses the last element of the shown list as the record for the family group's
            // preview.
            familyMsgRecord = GlobalInfoHelper.sHasShowFamilyMsgList.get(GlobalInfoHelper.sHasShowFamilyMsgList.size() - 1);
        }
        QunItemInfo qunItemInfo = getGroupItem(1);
        // Nothing changes when there is no type-1 group or no shown record.
        if (qunItemInfo != null && familyMsgRecord != null) {
            qunItemInfo.familyRecord = familyMsgRecord;
            mQunListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the ad into adContainer for the given position id. The container becomes visible when
     * the ad shows and is hidden, with a short toast, when it closes.
     */
    private void showBottomAdExit(String posId) {
        MidasAdUtils.showMidasAd(mActivity, posId, adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(AdData ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onAdClose(AdData ad) {
                ToastUtils.showShort("关闭");
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick(AdData ad) {

            }

            @Override
            public void onReward(AdData ad, boolean isValid) {

            }
        });
    }
}

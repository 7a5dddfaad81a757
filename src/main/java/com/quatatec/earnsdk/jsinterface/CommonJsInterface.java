/*
 * Exposes native app features to the JavaScript of a WebView through @JavascriptInterface methods:
 * event reporting, app and device data, navigation, login, reward and ad dialogs, sharing and a
 * daily withdrawal count. Results reach the page in two ways: as return values, or by calling
 * named JS functions (onLoginFinished, onVideoClose, onWalletVideoClose, onGoldDialogClose)
 * through the IJSCallback given at construction. Android runs JavascriptInterface methods on a
 * background bridge thread, so methods that build dialogs or touch views post that work with
 * ThreadUtils.runOnUiThread. State shared between calls lives in static holders
 * (AppConfig.sAppName, GlobalInfoHelper) and in preferences through SPUtils.
 */
package com.quatatec.earnsdk.jsinterface;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.DeviceHelper;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnLoginListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.HongbaoMainActivity;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.dialog.InsertFullAdDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.ui.dialog.LoginMainDialog;
import com.quatatec.earnsdk.ui.dialog.RewardReceiveDialog;
import com.quatatec.earnsdk.ui.dialog.WithdrawTipsDialog;
import com.quatatec.earnsdk.ui.hongbao.GoldRewardDialog;
import com.quatatec.earnsdk.ui.hongbao.RewardSuccessDialog;
import com.quatatec.earnsdk.utils.DoubleClickUtils;
import com.quatatec.earnsdk.utils.LogUtils;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareParams;
import com.quatatec.library.model.ShareType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互接口
 */
public class CommonJsInterface {

    /**
     * Host activity; it is the context for dialogs, ads, sharing and page starts, and the target
     * of title bar colour changes.
     */
    private Activity mWebActivity;
    private WebView mWebView;
    /**
     * Channel back into the page and host; each quickCallJs overload, close and the ad requests do
     * nothing when it is null.
     */
    private IJSCallback mJsCallback;

    private boolean mHasShow = false;

    public CommonJsInterface(Activity activity, WebView webView, IJSCallback callback) {
        mWebActivity = activity;
        mWebView = webView;
        mJsCallback = callback;
    }

    /**
     * Calls a JS function and hands its return value to callback; like the two overloads below, it
     * silently does nothing without an IJSCallback.
     */
    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        if (mJsCallback != null) {
            mJsCallback.quickCallJs(method, callback, params);
        }
    }

    public void quickCallJs(String method, String... params) {
        if (mJsCallback != null) {
            mJsCallback.quickCallJs(method, params);
        }
    }

    public void quickCallJs(String method) {
        if (mJsCallback != null) {
            mJsCallback.quickCallJs(method);
        }
    }


    /**
     * 打点
     *
     * @param eventCode
     * @param eventName
     * @param extension
     */
    @JavascriptInterface
    public void clickEventReport(String eventCode, String eventName, String extension) {
        // Stays null when extension is empty or is not valid JSON, so the event is still reported,
        // only without extension data.
        JSONObject js = null;
        try {
            if (!TextUtils.isEmpty(extension)) {
                js = new JSONObject(extension);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is built from NormalStatisticsEvent.empty through chained setters, then passed
        // to MobStatisticsUtils.
        MobStatisticsUtils.onEvent(NormalStatisticsEvent.empty.setEventCode(eventCode).setEventName(eventName).setExtension(js));
    }

    /**
     * 获取APP对应数据
     */
    @JavascriptInterface
    public String getAppInfo() {
        // Builds a JSON object of token and version; org.json drops a key whose value is null, and
        // any exception yields "{}", so the page gets a JSON object string in every case.
        try {
            JSONObject js = new JSONObject();
            js.put("token", LoginHelper.getToken());
            js.put("version", AppUtils.getVersionName());

            return js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{}";
    }

    /**
     * 获取数数渠道所需数据
     */
    @JavascriptInterface
    public String getXnData() {
        LogUtils.logI("getXnData", DeviceHelper.getXnData());
        return DeviceHelper.getXnData();
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    public String getStatuBarHeight() {
        // The log shows the raw pixel height, but the page receives the value converted by
        // DisplayUtils.px2dp, as a string.
        LogUtils.logI("getStatuBarHeight", "" + BarUtils.getStatusBarHeight(mWebActivity));
        return "" + DisplayUtils.px2dp(BarUtils.getStatusBarHeight(mWebActivity));
    }

    /**
     * 设置标题栏和状态栏颜色
     *
     * @param color
     */
    @JavascriptInterface
    public void setTitleBarColor(final String color) {
        // Posted to the UI thread because views and window bars may only change there; nothing
        // happens unless the host is a BaseAppActivity, which supplies the title bar.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebActivity instanceof BaseAppActivity) {
                    String colorStr = color;
                    LogUtils.log("setTitleBarColor:" + colorStr);

                    ((BaseAppActivity) mWebActivity).getTitleBar().setBackgroundColor(Color.parseColor(colorStr));
                    ImmersionBar.with(mWebActivity).statusBarColor(colorStr).init();
                }
            }
        });
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close() {
        // Closing is left to the host through IJSCallback.close.
        if (mJsCallback != null) {
            mJsCallback.close();
        }
    }

    /**
     * 跳转到原生页面
     *
     * @param type 按钮类型
     */
    @JavascriptInterface
    public void skipNative(int type) {
        // For sAppName 4, 7 and 8 the button type goes as a string to
        // HongbaoMainActivity.skipPage; for the others it is mapped here. Type 2 posts event
        // 10006, type 3 plays a sound and posts 10007, and any other type only plays the click
        // sound.
        if (AppConfig.sAppName == 4 || AppConfig.sAppName == 8 || AppConfig.sAppName == 7) {
            HongbaoMainActivity.skipPage("" + type);
        } else {
            switch (type) {
                case 2:
                    EventBusUtils.post(new EventMessage<>(10006));
                    break;
                case 3:
                    AudioManager.playJiangSound();
                    EventBusUtils.post(new EventMessage<>(10007));
                    break;
                default:
                    AudioManager.playClickSound();
                    break;
            }
        }

        // Runs after every branch, so the page is closed on each skipNative call.
        close();
    }

    /**
     * 调到跳转页
     *
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void skipNativeH5(String url, String title) {
        // sAppName 4 and above open SimpleWebActivityAgree, lower values open SimpleWebActivity,
        // both with the same url and title.
        if (AppConfig.sAppName >= 4) {
            SimpleWebActivityAgree.start(mWebActivity, url, title);
        } else {
            SimpleWebActivity.start(mWebActivity, url, title);
        }
    }


    /**
     * 领取新手红包(未看过视频广告时显示领取弹窗，否则走登录流程)
     */
    @JavascriptInterface
    public void showNewRedDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sp_show_video_ad flag defaults to false, so until it is set the reward
                // dialog shows; once it is true, the login flow runs with isClose true.
                if (!SPUtils.get("sp_show_video_ad", false)) {
                    // Both outcomes reply through onLoginFinished, the same function the login
                    // path uses: "1" on confirm, "0" on close.
                    RewardReceiveDialog dialog = new RewardReceiveDialog(mWebActivity, RewardReceiveDialog.ActionType.NEW, 0, new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            quickCallJs("onLoginFinished", "1");
                        }

                        @Override
                        public void onClose(BaseDialog dialog) {
                            quickCallJs("onLoginFinished", "0");
                        }
                    });
                    dialog.show();
                } else {
                    showLoginDialogInner(true);
                }
            }
        });
    }

    /**
     * 显示是否领取奖励弹窗
     */
    @JavascriptInterface
    public void showTaskRedDialog(final String taskId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Uses the reply scheme of the new-user dialog but through onVideoClose, and hands
                // taskId to the dialog.
                RewardReceiveDialog dialog = new RewardReceiveDialog(mWebActivity, RewardReceiveDialog.ActionType.TASK, 0, taskId, false, new OnDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        quickCallJs("onVideoClose", "1");
                    }

                    @Override
                    public void onClose(BaseDialog dialog) {
                        quickCallJs("onVideoClose", "0");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 显示登录框
     */
    @JavascriptInterface
    public void showLoginDialog() {
        // The click sound plays at once on the calling thread; only the dialog work is posted to
        // the UI thread.
        AudioManager.playClickSound();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoginDialogInner(false);
            }
        });
    }

    /**
     * When already logged in, the page gets "1" at once. Otherwise sAppName 4 opens WeChatActivity
     * and waits on the static GlobalInfoHelper.sLoginListener, and every other app shows
     * LoginMainDialog with isClose passed through. Callers must be on the UI thread, because the
     * dialog is built here.
     */
    public void showLoginDialogInner(boolean isClose) {
        if (LoginHelper.isWXLogin()) { //已经登录
            quickCallJs("onLoginFinished", "1");
        } else {
            if (AppConfig.sAppName != 4) {
                LoginMainDialog loginMainDialog = new LoginMainDialog(mWebActivity, isClose, new OnDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        quickCallJs("onLoginFinished", "1");
                    }

                    @Override
                    public void onClose(BaseDialog dialog) {
                        quickCallJs("onLoginFinished", "0");
                    }
                });
                loginMainDialog.show();
            } else {
                // The listener sits in a static slot and clears itself after one success or
                // failure, so a later login does not call back into this page; setting it replaces
                // any listener left by an earlier call.
                GlobalInfoHelper.sLoginListener = new OnLoginListener() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo, String token) {
                        quickCallJs("onLoginFinished", "1");
                        GlobalInfoHelper.sLoginListener = null;
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        quickCallJs("onLoginFinished", "0");
                        GlobalInfoHelper.sLoginListener = null;
                    }
                };

                ActivityUtils.startActivity(WeChatActivity.class);
            }
        }
    }

    /**
     * 通知本地刷新数据
     */

    @JavascriptInterface
    public void getUserInfo() {
        // Refreshes user info from the server. Only on success are EventBus message 10003 and the
        // LiveEventBus "sendGold" value posted; a failure sends no event and no reply to the page.
        HttpApi.getUserInfo(new ApiCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                EventBusUtils.post(new EventMessage<>(10003));
                LiveEventBus.get("sendGold", Integer.class).post(10003);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String message) {
            }
        });
    }

    /**
     * Plays a rewarded video ad by adId and tells the page the outcome through onVideoClose.
     */
    @JavascriptInterface
    public void showVideoAd(String adId) {
        // Quick repeat calls are dropped by DoubleClickUtils, and the page gets no reply for them.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }

        // When the daily limit is reached, the page still gets onVideoClose "0", so its waiting
        // state can end.
        if (!GlobalInfoHelper.canShowVideoAd()) {
            ToastUtils.showShort("今日看视频次数已达上限");
            quickCallJs("onVideoClose", "0");
            return;
        }

        ToastUtils.showShort("广告加载中~");
        AudioManager.playClickSound();
        // Called directly from the bridge thread. The page hears "1" only when onReward reports
        // true, and "0" for a non-rewarded onReward or for onError; onAdClose and the other
        // callbacks only log.
        MidasAdUtils.showMidasAd(mWebActivity, adId, null, new OnXNAdListener() {
            @Override
            public void onReward(AdData adData, boolean reward) {
                LogUtils.logI("111111111111", "onReward" + reward);
                if (reward) {
                    quickCallJs("onVideoClose", "1");
                } else {
                    quickCallJs("onVideoClose", "0");
                }

            }

            @Override
            public void onAdShow(AdData adData) {
                LogUtils.logI("111111111111", "onAdShow");
            }

            @Override
            public void onError(String errorCode, String message) {
                LogUtils.logI("111111111111", "onError");
                quickCallJs("onVideoClose", "0");
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logI("111111111111", "onAdLoaded");
            }

            @Override
            public void onAdClose(AdData adData) {
                LogUtils.logI("111111111111", "onAdClose");
            }

            @Override
            public void onAdClick(AdData adData) {
                LogUtils.logI("111111111111", "onAdClick");
            }
        });
    }

    /**
     *  展示插屏广告
     **/
    @JavascriptInterface
    public void showInsertAd(String position) {
        LogUtils.logI("position", position);

        // Quick repeats are dropped before any sound plays or any dialog is built.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }

        AudioManager.playClickSound();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // position selects the slot for the full-screen ad dialog. Only closing it reports
                // back, through onWalletVideoClose with no arguments; confirm sends nothing.
                InsertFullAdDialog dialog = new InsertFullAdDialog(mWebActivity, position, new OnDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onClose(BaseDialog dialog) {
                        quickCallJs("onWalletVideoClose");
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * 显示恭喜获得奖励
     *
     * @param prizeNum    获得数量
     * @param prizeType   奖励类型
     * @param currentGold 当前金币
     * @param source      来源
     * @param sourceId    来源id
     * @param isDouble    是否是双倍
     */
    @JavascriptInterface
    public void showRewardDialog(final int prizeNum, final int prizeType, final int currentGold, final String source, final String sourceId, final boolean isDouble) {
        final RewardInfo rewardInfo = new RewardInfo();
        rewardInfo.prizeType = prizeType;
        rewardInfo.prizeNum = prizeNum;
        rewardInfo.currentGold = currentGold;
        rewardInfo.source = source;
        rewardInfo.sourceId = sourceId;
        rewardInfo.isDouble = isDouble;
        // currentGold is written to GlobalInfoHelper on the calling thread, before the dialog work
        // is posted.
        GlobalInfoHelper.currentGold = currentGold;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog receives only prizeNum, with the type 1 and a fixed title.
                final JjcyCommonDialog dialog = new JjcyCommonDialog(mWebActivity, 1, "领取奖励成功", rewardInfo.prizeNum);
                dialog.show();

            }
        });
    }

    /**
     * 显示大格子Bottom广告
     */
    @JavascriptInterface
    public void showBottomAd(String bottom, String middle) {
        // Both positions must be non-empty or the request is ignored; showBottomAdChat forwards
        // its positions without this check.
        if (!TextUtils.isEmpty(bottom) && !TextUtils.isEmpty(middle)) {
            if (mJsCallback != null) {
                mJsCallback.showAd(bottom, middle);
            }
        }
    }

    /**
     * 显示 ChatBottom
     **/
    @JavascriptInterface
    public void showBottomAdChat(String bottom, String middle) {
        LogUtils.logI("adPosition", bottom);
        LogUtils.logI("adMiddlePosition", middle);
        if (mJsCallback != null) {
            mJsCallback.showAd(bottom, middle);
        }
    }


    @JavascriptInterface
    public void closeNativeAd() {
        // Removal of the native ad is left to the host.
        if (mJsCallback != null) {
            mJsCallback.closeNativeAd();
        }
    }

    /**
     * 成功领取红包
     */
    @JavascriptInterface
    public void isSuccessGetRed() {
        LogUtils.logI("aBoolean", "isSuccessGetRed");

        // Notifies observers of the "isGetRed" key; nothing is returned to the page.
        LiveEventBus.get("isGetRed", boolean.class).post(true);
    }

    /**
     * 成功提现一次
     */
    @JavascriptInterface
    public void isSuccessWithDraw() {

        // Today's date as a yyyyMMdd integer, so equal values mean the same calendar day.
        int nowDay = Integer.parseInt(TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd"));
        // Counts withdrawals per day. On the stored sp_day the count rises by one, and
        // "isShowNotice" fires only when it reaches 3; on any other day the count restarts at 1.
        // Example: a stored 2 on the same day becomes 3 and posts the event; the next call makes 4
        // and posts nothing.
        if (nowDay == SPUtils.get("sp_day", 0)) {
            int drawCount = SPUtils.get("sp_withdrawcount", 0) + 1;
            SPUtils.put("sp_withdrawcount", drawCount);
            if (SPUtils.get("sp_withdrawcount", 0) == 3) {
                LiveEventBus.get("isShowNotice", boolean.class).post(true);
            }
        } else {
            SPUtils.put("sp_withdrawcount", 1);
        }
        // Written after the comparison, so the next call compares against today.
        SPUtils.put("sp_day", nowDay);

    }

    /**
     * 微信分享
     */
    @JavascriptInterface
    public void share(int type, String shareTitle, String shareDesc, String shareLink) {
        // The WEIXIN platform must be installed; otherwise a short toast is shown and nothing is
        // shared.
        if (!MobShareSDK.isInstall(mWebActivity, PlatformType.WEIXIN)) {
            ToastUtils.showShort("微信未安装，请先安装");
            return;
        }

        ShareParams shareParams;
        // Type 2 shares plain text, with the link on a new line after the title; any other type
        // shares a web card with url, title and description.
        if (type == 2) {
            shareParams = new ShareParams(mWebActivity, ShareType.TEXT_ONLY);
            shareParams.setTitle(shareTitle + "\n" + shareLink);
        } else {
            shareParams = new ShareParams(mWebActivity, ShareType.WEB_MIX);
            shareParams.setUrl(shareLink);
            shareParams.setTitle(shareTitle);
            shareParams.setDesc(shareDesc);
        }

        // The listener's callbacks are empty, so the page gets no share result.
        MobShareSDK.shareDirect(PlatformType.WEIXIN, shareParams, new OnMobShareListener() {
            @Override
            public void onStart(PlatformType platformType) {

            }

            @Override
            public void onResult(PlatformType platformType) {

            }

            @Override
            public void onError(PlatformType platformType, Throwable throwable) {

            }

            @Override
            public void onCancel(PlatformType platformType) {

            }
        });
    }

    /**
     * 领金币后弹框
     *
     * @param isDouble true：双倍领取，false：正常领取
     */
    @JavascriptInterface
    public void showGoldDialog(final int num, final boolean isDouble) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoldRewardDialog dialog = new GoldRewardDialog(mWebActivity, num, isDouble);
                dialog.setOnGoldRewardListener(new GoldRewardDialog.OnGoldRewardListener() {
                    @Override
                    public void callBack(String str) {
                        // The dialog's string result is passed on unchanged as the argument of the
                        // page's onGoldDialogClose.
                        quickCallJs("onGoldDialogClose", str);
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

    }

    /**
     * 提现提示弹框
     *
     * @param title 标题
     * @param desc  描述
     * @param type  类型
     */
    @JavascriptInterface
    public void showWithdrawTipsDialog(final String title, final String desc, final int type) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown with a null listener, so closing it sends no reply to the page.
                final WithdrawTipsDialog dialog = new WithdrawTipsDialog(mWebActivity, title, desc, type, null);
                dialog.show();
            }
        });
    }

    /**
     * 是否安装某个app
     *
     * @param packageName
     */
    @JavascriptInterface
    public int hasInstallApp(String packageName) {
        // The answer is 1 or 0 rather than a boolean, and the page receives it as a number.
        return AppUtils.isAppInstalled(packageName) ? 1 : 0;
    }

    /**
     * Shows RewardSuccessDialog for the given gold amount on the UI thread; unlike showGoldDialog,
     * it sends no reply to the page.
     */
    @JavascriptInterface
    public void rewardDialog(final int gold){

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardSuccessDialog dialog =new RewardSuccessDialog(mWebActivity,gold);
                if (!dialog.isShowing()){
                    dialog.show();
                }

            }
        });
    }


}

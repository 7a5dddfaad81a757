/*
 * Launch screen that keeps the first run behind an agreement dialog, asks for phone-state and
 * calendar permissions, logs in and loads the app configuration. After that it either shows
 * cold-start splash ads or, in review builds, goes straight to the main screen chosen by
 * AppConfig.sAppName. Control runs loadData → showProtocolDialog (first start only) →
 * requestPermission → requestLogin → requestConfig → showDoubleSplash or toNextActivity, and
 * loadData also fires several background requests. Ad callbacks, a 5 s timeout and onResume all
 * lead into toNextActivity, guarded by notJumped, while canJump matches ad-close events against
 * the activity's pause and resume. The static sStartTime carries a timing baseline that is logged
 * and moved forward at each step.
 */
package com.quatatec.earnsdk.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbase.model.ExTraceEvent;
import com.valrivel.assemadbusiness.abs.AbsDoubleSplashCallback;
import com.valrivel.assemadbusiness.provider.DoubleSplashProxy;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.umeng.commonsdk.UMConfigure;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.ApplicationDelegate;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.helper.DeviceHelper;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.push.JCustomerNotificationUtils;
import com.quatatec.earnsdk.socket.WebSocketUtils;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.statistics.ProjectXNPlusAPI;
import com.quatatec.earnsdk.ui.dialog.DialogMaker;
import com.quatatec.earnsdk.ui.dialog.ProtocolGuideDialog;
import com.quatatec.earnsdk.ui.dialog.ProtocolKeepDialog;
import com.quatatec.earnsdk.utils.ConfigUtils;
import com.quatatec.earnsdk.utils.LogUtils;
import com.quatatec.library.model.ShareConfig;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;
import com.quatatec.plus.statistic.utils.XNPermissionType;

import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends BaseAppActivity {

    private final String TAG = getClass().getSimpleName();

    private FrameLayout adContainer;
    /**
     * Supplies the key and channel passed to UMConfigure.init once the user agrees.
     */
    private ShareConfig config = new ShareConfig();
    /**
     * Static timing baseline: it is set in onCreate and moved forward at each logged checkpoint,
     * so each log line shows the time since the previous checkpoint.
     */
    public static long sStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sStartTime = System.currentTimeMillis();
        // This runs before super.onCreate so the window flags are in place before the base class's
        // setup; translucent navigation plus FLAG_LAYOUT_NO_LIMITS let the splash draw edge to
        // edge.
        hideUiBar();
        super.onCreate(savedInstanceState);
        hideTitleBar();
        JCustomerNotificationUtils.removeAllNotification(this);
    }

    private void hideUiBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        adContainer = findViewById(R.id.adContainer);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.empty;
    }

    @Override
    protected void loadData() {

        // sp_first_start is read with true as the fallback and set to false only when the
        // agreement dialog is confirmed, so the dialog appears on every launch until the user
        // agrees.
        boolean firstStart = SPUtils.get("sp_first_start", true);
        if (firstStart) {
            showProtocolDialog();
        } else {
            requestPermission(false);
        }

        //获取提现是否开启
        HttpApi.getWithdrawIsOpen();
        // 获取所有的广告信息
        HttpApi.requestAdConfigs();
        //获取消息列表
        HttpApi.getNotifyInfo(null);

        //获取应用配置
        HttpApi.getAppConfigDic();

        //获取风控信息
        HttpApi.getAdRisk();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cleared on the first jump and never set back, since the activity finishes straight after
     * that jump.
     */
    boolean notJumped = true;

    /**
     * Several paths reach here: the 5 s timeout, ad callbacks, onResume and the review branch. notJumped
     * lets only the first call start the next screen and finish.
     */
    private void toNextActivity() {

        if (notJumped) {
            notJumped = false;
            //如果是审核版本  进入对应的审核版本
            Intent intent = null;
            // In review builds the target depends on sAppName; one with no review screen of its own
            // goes on as a normal build. There sAppName 4, 5, 7, 8 and 10 share
            // HongbaoMainActivity, 6 uses CaiPriceMainActivity and the rest use MainActivity.
            if (GlobalInfoHelper.isReviewApk) {
                if (AppConfig.sAppName == 3) {
                    intent = new Intent(this, CaigeReviewActivity.class);
                } else if (AppConfig.sAppName == 1) {
                    intent = new Intent(this, ChneyuReviewActivity.class);
                } else if (AppConfig.sAppName == 4) {
                    intent = HongbaoReviewActivity.getIntent(this);
                } else if (AppConfig.sAppName == 8 || AppConfig.sAppName == 7) {
                    intent = new Intent(this, HongbaoMainActivity.class);
                }

            }
            if (intent == null) {
                if (AppConfig.sAppName == 4 || AppConfig.sAppName == 5 || AppConfig.sAppName == 8 || AppConfig.sAppName == 7 || AppConfig.sAppName == 10) {
                    intent = new Intent(this, HongbaoMainActivity.class);
                } else if (AppConfig.sAppName == 6) {
                    intent = new Intent(this, CaiPriceMainActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
            }

            // Extras from the intent that launched the splash are copied across so the next screen
            // receives them.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            // Finishing takes the splash off the back stack, so Back on the next screen does not
            // return here.
            finish();
        }
    }

    /**
     * 显示用户协议弹框
     */
    private void showProtocolDialog() {
        new ProtocolGuideDialog(SplashActivity.this, new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                dialog.dismiss();
                // The flag is stored before the SDK initialisation and the permission request, so
                // a later launch skips the dialog even if this run stops partway.
                SPUtils.put("sp_first_start", false);
                //初始化信息统计SDK
                ApplicationDelegate.initTalkingData(ContextUtils.getContext());
                //初始化XNPlus统计SDK
                XNPlusConfigApi.getInstance().init(getApplication());
                //统计
                UMConfigure.init(SplashActivity.this, config.mUMAppKey, config.mAppChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
                LogUtils.logI("tag", "222");
                // true marks this as the first run; it only decides whether the permission result
                // is reported through MobStatisticsUtils.onGrand.
                requestPermission(true);

                MobStatisticsUtils.onEvent(NormalStatisticsEvent.userzhengce_tongyi_click);
            }

            @Override
            public void onClose(BaseDialog dialog) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.userzhengce_butongyi_click);
                // Declining opens a second dialog. Its confirm only dismisses that dialog, while
                // its close calls ActivityUtils.startHomeActivity and leaves sp_first_start set,
                // so the agreement is asked for again on the next launch.
                new ProtocolKeepDialog(SplashActivity.this, new OnDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.userzhengce2_zaixx_click);
                    }

                    @Override
                    public void onClose(BaseDialog dialog) {
                        dialog.dismiss();
                        ActivityUtils.startHomeActivity();
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.userzhengce2_butongyi_click);
                    }
                }).show();
            }
        }).show();
    }

    /**
     * 申请权限
     */
    private void requestPermission(final boolean isFirst) {
        // The time is taken when the request starts, not when the result arrives, so the first
        // logged interval runs from onCreate up to the request.
        final long curTime = System.currentTimeMillis();
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionX.init(this)
                .permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // For example, onCreate at 10000 ms and the request at 10800 ms logs 800,
                        // and 10800 then becomes the baseline for the login log.
                        long time = curTime - sStartTime;
                        Log.i("222", "权限检查：" + time);
                        sStartTime = curTime;
                        // Login goes ahead whether or not every permission was granted; only the
                        // granted path calls DeviceHelper.getDeviceID first.
                        if (allGranted) {
                            //第一次登录需要打点
                            if (isFirst) {
                                //数据打点
                                MobStatisticsUtils.onGrand(XNPermissionType.PERMISSION_READ_PHONE_STATE, true);
                            }
                            //初始化设备信息
                            DeviceHelper.getDeviceID();
                            //请求登录
                            requestLogin(isFirst);
                        } else {
                            //第一次登录需要打点
                            if (isFirst) {
                                //数据打点
                                MobStatisticsUtils.onGrand(XNPermissionType.PERMISSION_READ_PHONE_STATE, false);
                            }
                            //请求登录
                            requestLogin(isFirst);
                        }
                    }
                });
    }

    /**
     * The task re-runs every 500 ms on the UI thread until ProjectXNPlusAPI returns a non-empty
     * uuid, then logs in once. For example, a uuid ready by 1.2 s means re-runs at 500, 1000 and
     * 1500 ms, with the login made on the last of these.
     */
    private Runnable mLoginTask = new Runnable() {
        @Override
        public void run() {
            final String uuid = ProjectXNPlusAPI.getInstance().getUuid();
            if (TextUtils.isEmpty(uuid)) {
                ThreadUtils.runOnUiThreadDelay(mLoginTask, 500);
                return;
            }
            HttpApi.login(new ApiCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginBean) {
                    // Both outcomes dismiss the progress dialog shown in requestLogin and go on to
                    // requestConfig with false, so a failed login does not stop the splash.
                    DialogMaker.dismissProgressDialog();
                    MobStatisticsUtils.loginEvent();
                    final long curTime = System.currentTimeMillis();
                    long time = curTime - sStartTime;
                    Log.i("222", "登录成功：" + time);
                    sStartTime = curTime;
                    requestConfig(false);
                }

                @Override
                public void onFailure(ApiException e, String code, String message) {
                    requestConfig(false);
                    LogUtils.logI("失败", "失败");
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    };

    /**
     * 请求登录
     */
    private void requestLogin(final boolean isFirst) {
        // Not logged in: the progress dialog is shown and the uuid-polling login task starts.
        // Already logged in: the web socket is connected and the flow goes straight to
        // configuration.
        if (!LoginHelper.isLogin()) {
            DialogMaker.showProgressDialog(SplashActivity.this);
            ThreadUtils.runOnUiThread(mLoginTask);
        } else {
            WebSocketUtils.connect();
            MobStatisticsUtils.loginEvent();
            requestConfig(isFirst);
        }
    }

    /**
     * 请求配置文件
     */
    private void requestConfig(final boolean isFirst) {
        ConfigUtils.requestAppConfig(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtils.logI("result", LoginHelper.isWXLogin() + "");
                // Once the configuration loads, review builds skip the ads and jump directly,
                // while all other builds go to the splash ads.
                if (GlobalInfoHelper.isReviewApk) {
                    toNextActivity();
                } else {
                    //展示双广告
                    showDoubleSplash();
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
            }
        });
    }

    /**
     * Timeout fallback: it is armed 5 s ahead whenever a Midas ad is shown and cancelled once that
     * ad loads, shows or fails. If it fires, the splash moves on without the ad.
     */
    private Runnable mTaskTime = new Runnable() {
        @Override
        public void run() {
            toNextActivity();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result for request code 10012 comes back OK, the first-start flag is read again
        // and configuration is requested.
        if (requestCode == 10012 && resultCode == RESULT_OK) {
            boolean isFirst = SPUtils.get("sp_first_start", true);
            requestConfig(isFirst);
        }
    }

    public void showDoubleSplash() {
        // Loads the two cold-start ad positions into adContainer. Of these callbacks only goToMain
        // adds anything beyond the base class, routing through next() so that an end of the ads
        // while the activity is paused waits for onResume.
        DoubleSplashProxy.getInstance().load(AdConfigUtils.getAdPosition("android_openscreen_cold")
                , AdConfigUtils.getAdPosition("android_openscreen_coldII"), adContainer
                , new AbsDoubleSplashCallback() {
                    @Override
                    public void onTraceEvent(ExTraceEvent exTraceEvent, String posId, String adId, boolean isDouble, String exArgs) {
                        super.onTraceEvent(exTraceEvent, posId, adId, isDouble, exArgs);
                    }


                    @Override
                    public void onAdLoaded(String adId, AdInfoModel adInfo) {
                        super.onAdLoaded(adId, adInfo);
                    }

                    @Override
                    public void onAdLoadError(String adId, String code, String msg) {
                        super.onAdLoadError(adId, code, msg);
                    }

                    @Override
                    public void onAdExposure(String adId, AdInfoModel adInfo) {
                        super.onAdExposure(adId, adInfo);
                    }

                    @Override
                    public void onAdClose(String adId, AdInfoModel adInfo) {
                        super.onAdClose(adId, adInfo);
                    }

                    @Override
                    public void onAdClick(String adId, AdInfoModel adInfo) {
                        super.onAdClick(adId, adInfo);
                    }

                    @Override
                    public void goToMain() {
                        super.goToMain();
                        next();
                    }

                });
    }

    /**
     * Starts false, is set true in onResume and false in onPause, and is also flipped by next();
     * it lets a jump requested while the activity is paused wait until the next resume.
     */
    public boolean canJump = false;

    public void showMidasAd() {
        SPUtils.get("sp_register_days", 0);
        // The timeout is armed before the show call; onAdLoaded, onError or onAdShow cancels it.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 5000);
        MidasAdUtils.showMidasAd(this, "android_openscreen_cold", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onError(String code, String msg) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
                // When the first ad fails, a cached second ad is shown if there is one; otherwise
                // the splash jumps straight on.
                if (MidasAdUtils.hasCached("android_openscreen_coldII")) {
                    showSecondAd();

                } else {
                    toNextActivity();
                }

            }

            @Override
            public void onAdShow(AdData adBean) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onAdClose(AdData adBean) {
                // When the first ad closes, a cached second ad takes over; otherwise next()
                // decides whether to jump now or on resume.
                if (MidasAdUtils.hasCached("android_openscreen_coldII")) {
                    showSecondAd();
                } else
                    next();
            }

            @Override
            public void onAdClick(AdData adBean) {

            }

            @Override
            public void onReward(AdData adBean, boolean isValid) {

            }
        });

        // The second position is preloaded while the first is showing, so hasCached can find it
        // when the first closes or fails.
        MidasAdUtils.preLoadMidasAd("android_openscreen_coldII");
    }

    private void showSecondAd() {
        // Same 5 s timeout pattern as the first ad; an error here always jumps, since no further
        // ad follows.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 5000);
        MidasAdUtils.showMidasAd(this, "android_openscreen_coldII", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onError(String code, String msg) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
                toNextActivity();
            }

            @Override
            public void onAdShow(AdData adBean) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onAdClose(AdData adBean) {
                next();
            }

            @Override
            public void onAdClick(AdData adBean) {

            }

            @Override
            public void onReward(AdData adBean, boolean isValid) {

            }
        });
    }

    private void next() {
        // If canJump is true the activity is resumed and jumps now; if false, it is set true so
        // the next onResume jumps. For example: onPause sets false, an ad closes and sets true,
        // then onResume sees true and jumps.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A jump recorded by next() while paused is carried out here. On the very first resume
        // canJump is still false, so nothing happens, and setting it true afterwards makes later
        // next() calls jump at once.
        if (canJump) {
            toNextActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * 拦截返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks Back and Home key events as handled, so their default handling,
        // such as Back finishing the activity, does not run; every other key falls through to
        // super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

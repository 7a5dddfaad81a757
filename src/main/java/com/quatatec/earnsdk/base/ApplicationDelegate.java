/*
 * Sets up app-wide services when the application is created, and only in the main process:
 * environment config, the image loader, the toast style, sharing and Umeng analytics, then the
 * XNPlus statistics SDK. The Umeng, TalkingData and XNPlus full init calls run only when the
 * "sp_first_start" preference reads false. On a launch where it reads true or is absent, just the
 * share setup and the XNPlus preInit happen. The process also keeps the oaid in a static field
 * with a getter and setter, and records a start time.
 */
package com.quatatec.earnsdk.base;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.quatatec.commoncore.base.IApplicationDelegate;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderConfig;
import com.quatatec.commoncore.utils.ProcessUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.utils.ChannelUtils;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.model.ShareConfig;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;
import com.quatatec.plus.statistic.plus.XNPlusUploadMode;

public class ApplicationDelegate implements IApplicationDelegate {
    private static String sOaid;
    /**
     * Captured when the class is loaded, not when onCreate runs.
     */
    public static long sStartTime = System.currentTimeMillis();

    public static String getOaid() {
        return sOaid;
    }

    public static void setOaid(String sOaid) {
        ApplicationDelegate.sOaid = sOaid;
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application application) {
        // Other processes skip all setup, so every SDK below is initialised once per app, in the
        // main process.
        if (ProcessUtils.isMainProcess()) {

            // Runs before the steps that read AppConfig values.
            AppConfig.obtainEnvironmentConfig();

            ImageLoader.init(ImageLoaderConfig.newBuilder(application).build());

            initToast();

            initWxAndQQParams(application);

            initNiuPlus(application);
        }
    }

    @Override
    public void onLowMemory() {

    }


    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }


    private void initToast() {
        ToastUtils.ToastConfig config = new ToastUtils.ToastConfig();
        config.setsGravity(Gravity.CENTER, 0, 0);
        // android.R.id.message names the TextView inside the custom layout that receives the toast
        // text.
        config.setsCustomView(R.layout.common_toast_view, android.R.id.message);
        ToastUtils.init(config);
    }

    private void initWxAndQQParams(Application application) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setWeixin(AppConfig.WEIXIN_ID, AppConfig.WEIXIN_SECRET);
        shareConfig.setUMeng(AppConfig.UMENG_KEY, ChannelUtils.getChannelId());
        MobShareSDK.init(application, shareConfig);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO); // 页面统计模式
        MobclickAgent.setCatchUncaughtExceptions(true); // 捕捉程序异常
        UMConfigure.setProcessEvent(true);
        // 1000 * 30 = 30000 ms, so a return within 30 seconds continues the same session.
        MobclickAgent.setSessionContinueMillis(1000 * 30);
        // 不是第一次启动APP
        if (!SPUtils.get("sp_first_start", true)) {
            UMConfigure.init(application, shareConfig.mUMAppKey, shareConfig.mAppChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    private void initNiuPlus(Application application) {
        // preInit always runs with empty user, location and UA values, while the full init below
        // waits for the same first-start check.
        XNPlusConfigApi.getInstance()
                .setUploadUrlMode(XNPlusUploadMode.MODE_RELEASE)
                .setAppId(AppConfig.NIU_APP_ID)
                .setProductName(AppConfig.NIU_PRODUCT_NAME)
                .setMarketName(ChannelUtils.getChannelId())
                .setUserId("")
                .setLatitude("")
                .setLongitude("")
                .setUa("")
                .preInit(application);
        // 不是第一次启动APP
        if (!SPUtils.get("sp_first_start", true)) {
            initTalkingData(application);
            XNPlusConfigApi.getInstance().init(application);
        }
    }

    /**
     * Public and static, so it can be called with any Context, without an instance of this class.
     */
    public static void initTalkingData(Context context) {
        TCAgent.LOG_ON = false;
        // 渠道 ID: 是渠道标识符，可通过不同渠道单独追踪数据。
        TCAgent.init(context, AppConfig.TC_APP_ID, ChannelUtils.getChannelId());
        TCAgent.setReportUncaughtExceptions(true);
    }
}

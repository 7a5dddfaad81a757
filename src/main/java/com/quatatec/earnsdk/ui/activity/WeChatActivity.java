/*
 * Binds a WeChat account to the current user. The login button checks that WeChat is installed,
 * gets the profile through MobShareSDK.login, and bindWX sends unionId, openId, nickname, avatar
 * and gender to the server. The outcome goes to the static GlobalInfoHelper.sLoginListener when
 * one is set: onSuccess with the returned LoginInfo and the stored token, or onFailed with a
 * reason. Only success and back close the screen; other failures leave it open for another try.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.listener.OnMobLoginListener;
import com.quatatec.library.model.MobUserInfo;
import com.quatatec.library.model.PlatformType;

/**
 * 微信登录：取得微信资料后绑定到当前用户
 */
public class WeChatActivity extends BaseAppActivity {

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.wechatlogin_view_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_we_chat;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText("微信登录");
        rootView.findViewById(R.id.layWithdraw).setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            // Back counts as a cancel, so the listener hears a failure before the screen closes.
            loginFailed("取消登录");
            finish();
        });
        findViewById(R.id.tvLogin).setOnClickListener(v -> {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.wechatlogin_login_click);
            // Returns before the SDK is called, so no login attempt is made.
            if (!MobShareSDK.isInstall(this, PlatformType.WEIXIN)) {
                ToastUtils.showShort("微信未安装，请先安装");
                loginFailed("微信未安装");
                return;
            }
            MobShareSDK.login(PlatformType.WEIXIN, new OnMobLoginListener() {
                @Override
                public void onSuccess(PlatformType platformType, MobUserInfo userInfo) {
                    bindWX(userInfo);
                }

                @Override
                public void onError(PlatformType platformType, Throwable throwable) {
                    ToastUtils.showShort("微信登录失败");
                    // The throwable's own message is forwarded as the failure reason.
                    loginFailed(throwable.getMessage());
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    loginFailed("取消登录");
                }
            });
        });
    }

    @Override
    protected void loadData() {
    }

    private void bindWX(MobUserInfo userInfo) {
        HttpApi.bindWX(userInfo.unionId, userInfo.openId, userInfo.nickname, userInfo.userAvatar, userInfo.gender, new ApiCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Posted before the listener runs and the screen closes, so observers of
                // "wechat_load" learn that the binding succeeded.
                LiveEventBus.get("wechat_load", Boolean.class).post(true);
                if (GlobalInfoHelper.sLoginListener != null) {
                    // The token comes from LoginHelper, not from loginInfo.
                    GlobalInfoHelper.sLoginListener.onSuccess(loginInfo, LoginHelper.getToken());
                }
                finish();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
                loginFailed(msg);
            }
        });
    }

    /**
     * Does nothing when no listener is set.
     */
    private void loginFailed(String errMsg) {
        if (GlobalInfoHelper.sLoginListener != null) {
            GlobalInfoHelper.sLoginListener.onFailed(errMsg);
        }
    }
}

package com.quatatec.earnsdk.listener;

import com.quatatec.earnsdk.entity.LoginInfo;

/**
 * Result of the WeChat login.
 */
public interface OnLoginListener {

    void onSuccess(LoginInfo loginInfo, String token);

    void onFailed(String errMsg);
}

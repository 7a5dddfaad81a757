package com.quatatec.library.listener;

import com.quatatec.library.model.MobUserInfo;
import com.quatatec.library.model.PlatformType;

/**
 * Stand-in for the share SDK's sign-in listener (WeChat can't be had here).
 */
public interface OnMobLoginListener {
    void onSuccess(PlatformType platformType, MobUserInfo userInfo);

    void onError(PlatformType platformType, Throwable throwable);

    void onCancel(PlatformType platformType);
}

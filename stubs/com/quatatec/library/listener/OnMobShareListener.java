package com.quatatec.library.listener;

import com.quatatec.library.model.PlatformType;

/**
 * Stand-in for the share SDK's listener (WeChat can't be had here).
 */
public interface OnMobShareListener {
    void onStart(PlatformType platformType);

    void onResult(PlatformType platformType);

    void onError(PlatformType platformType, Throwable throwable);

    void onCancel(PlatformType platformType);
}

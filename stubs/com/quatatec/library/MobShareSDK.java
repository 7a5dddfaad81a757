package com.quatatec.library;

import android.app.Application;
import android.content.Context;

import com.quatatec.library.listener.OnMobLoginListener;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareConfig;
import com.quatatec.library.model.ShareParams;

/**
 * Stand-in for the share SDK (WeChat can't be had here): it answers as a phone without WeChat
 * would: not installed, and a share or a sign-in ends in an error.
 */
public class MobShareSDK {
    public static void init(Application application, ShareConfig config) {
    }

    public static boolean isInstall(Context context, PlatformType platformType) {
        return false;
    }

    public static void login(PlatformType platformType, OnMobLoginListener listener) {
        listener.onError(platformType, new IllegalStateException(platformType + " is not installed"));
    }

    public static void shareDirect(PlatformType platformType, ShareParams params, OnMobShareListener listener) {
        listener.onError(platformType, new IllegalStateException(platformType + " is not installed"));
    }
}

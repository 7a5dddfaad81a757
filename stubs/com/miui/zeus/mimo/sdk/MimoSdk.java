package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Mimo ad network's SDK (the ad network can't be had here): init records the app
 * id that NativeAd needs.
 */
public class MimoSdk {
    static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setStagingOn(boolean stagingOn) {
    }
}

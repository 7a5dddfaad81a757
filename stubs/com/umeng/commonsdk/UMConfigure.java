// Stand-in for the UMeng common SDK (com.umeng.commonsdk.UMConfigure), which is not served here.
// It accepts the calls the project makes and keeps each one, as text, in CALLS.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static void setProcessEvent(boolean enable) {
        CALLS.add("setProcessEvent " + enable);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        CALLS.add("init " + appKey + " " + channel + " " + deviceType);
    }
}

package com.quatatec;

import android.content.Context;

/**
 * Stand-in for the push SDK (the push service can't be had here): it accepts the set-up and the
 * alias; no push arrives.
 */
public class XNPushSDK {
    public static void init(Context context, boolean debug, Object handler) {
    }

    public static void setAlias(String alias, Object callback) {
    }
}

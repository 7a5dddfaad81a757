/*
 * Writes info-level lines to Android's log, either under a tag the caller passes or under the
 * fixed SDK tag.
 */
package com.quatatec.earnsdk.utils;

import android.util.Log;

/**
 * Debug logging of the SDK.
 */
public class LogUtils {

    private static final String TAG = "earnsdk";

    public static void logI(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log.i is never handed null
        // as the message.
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

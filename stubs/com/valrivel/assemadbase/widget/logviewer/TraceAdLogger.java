package com.valrivel.assemadbase.widget.logviewer;

import android.util.Log;

/**
 * Stand-in for the ad framework's trace log (the ad framework can't be had here): writes to logcat.
 */
public class TraceAdLogger {
    public static void log(String msg) {
        Log.i("TraceAdLogger", String.valueOf(msg));
    }
}

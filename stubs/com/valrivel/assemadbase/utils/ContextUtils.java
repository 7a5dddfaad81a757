package com.valrivel.assemadbase.utils;

import android.content.Context;

/**
 * Stand-in for the ad framework's context holder (the ad framework can't be had here): hands on to
 * the app's own holder.
 */
public class ContextUtils {
    public static Context getContext() {
        return com.quatatec.commoncore.utils.ContextUtils.getContext();
    }
}

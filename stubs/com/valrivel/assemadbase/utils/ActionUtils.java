package com.valrivel.assemadbase.utils;

import android.app.Activity;

import com.quatatec.commoncore.utils.ActivityUtils;

/**
 * Stand-in for the ad framework's foreground activity tracker (the ad framework can't be had
 * here): hands on to the app's own tracker.
 */
public class ActionUtils {
    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }
}

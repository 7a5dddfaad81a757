package com.quatatec.earnsdk.utils;

/**
 * Tells a click that comes within half a second of the last one.
 */
public class DoubleClickUtils {

    private static long sLastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }
}

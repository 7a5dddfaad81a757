/*
 * Converts between dp, sp and px using the display metrics of the application resources, rounding
 * to the nearest int, and reports the screen size in pixels. The metrics are fetched again on
 * every call.
 */
package com.quatatec.commoncore.utils;

import android.util.DisplayMetrics;

/** Screen sizes and dp/px conversion. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        return ContextUtils.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // With density 2.75, 10 dp gives 27.5, which rounds to 28 px.
        return Math.round(dp * metrics().density);
    }

    public static int px2dp(float px) {
        return Math.round(px / metrics().density);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}

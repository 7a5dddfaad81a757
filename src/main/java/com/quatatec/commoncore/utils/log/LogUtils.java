/*
 * Writes debug and error logcat entries, all gated by the public sEnabled switch; null messages
 * are logged as "null" through String.valueOf.
 */
package com.quatatec.commoncore.utils.log;

import android.util.Log;

/** Logcat output. */
public final class LogUtils {
    public static boolean sEnabled = true;

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (sEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sEnabled) Log.e(tag, String.valueOf(msg));
    }

    /** Several lines under one tag, as one framed entry. */
    public static void mix(String tag, String... lines) {
        if (!sEnabled) return;
        StringBuilder sb = new StringBuilder("┌────────");
        // For lines "a" and "b", the entry is the top border, "│ a", "│ b" and the bottom border,
        // one per line; a null array gives only the two borders.
        if (lines != null) for (String l : lines) sb.append("\n│ ").append(l);
        sb.append("\n└────────");
        Log.d(tag, sb.toString());
    }
}

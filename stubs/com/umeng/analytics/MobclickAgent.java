// Stand-in for UMeng analytics (com.umeng.analytics.MobclickAgent), which is not served here.
// It accepts the calls the project makes and keeps each one, as text, in CALLS.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** Every call received, e.g. "onPageStart shouye", "onEventObject code {k=v}". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        CALLS.add("setPageCollectionMode " + mode);
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        CALLS.add("setCatchUncaughtExceptions " + enable);
    }

    public static void setSessionContinueMillis(long millis) {
        CALLS.add("setSessionContinueMillis " + millis);
    }

    public static void onPageStart(String page) {
        CALLS.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        CALLS.add("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> data) {
        CALLS.add("onEventObject " + eventId + " " + data);
    }
}

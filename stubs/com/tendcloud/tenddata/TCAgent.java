// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), which is not served here.
// It accepts the calls the project makes and keeps each one, as text, in CALLS.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCAgent {
    public static boolean LOG_ON = true;
    /** Every call received, e.g. "onPageStart shouye", "onEvent code code_label {k=v}". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String channel) {
        CALLS.add("init " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean enable) {
        CALLS.add("setReportUncaughtExceptions " + enable);
    }

    public static void onPageStart(Context context, String page) {
        CALLS.add("onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        CALLS.add("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        CALLS.add("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> data) {
        CALLS.add("onEvent " + eventId + " " + label + " " + data);
    }
}

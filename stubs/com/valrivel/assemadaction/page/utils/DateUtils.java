package com.valrivel.assemadaction.page.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the ad framework's date helper (the ad framework can't be had here): the clock
 * text, in 24 or 12 hours as the phone is set.
 */
public class DateUtils {
    public static String getHourString(Context context, long timeMillis) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}

package com.quatatec.commoncore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates in the device's time zone. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The hour of the day, "00" to "23". */
    public static String getHour(long millis) {
        return formatDate(millis, "HH");
    }

    /** Midnight at the start of today, in milliseconds. */
    public static long getZeroOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The parsed date, or null when the text does not match the pattern. */
    public static Date string2Date(String time, String pattern) {
        if (time == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(long millis) {
        long zero = getZeroOfToday();
        return millis >= zero && millis < zero + 24L * 60 * 60 * 1000;
    }
}

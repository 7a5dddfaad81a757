package com.valrivel.assem.sc.utils;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * Stand-in for the ad framework's lunar date helper (the ad framework can't be had here): the
 * lunar month and day of a date, such as 腊月初八, from the platform's Chinese calendar.
 */
public class TimeLunaUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String getLunarMonthDayStr(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        String dayStr = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + DIGITS[day % 10];
        return leap + MONTHS[month] + "月" + dayStr;
    }
}

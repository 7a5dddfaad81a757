/*
 * Gives today's date as a "yyyy-MM-dd" string, formatted by the common core's TimeUtils from the
 * system clock.
 */
package com.quatatec.earnsdk.utils;

import com.quatatec.commoncore.utils.TimeUtils;

/**
 * Date helpers.
 */
public class DateUtils {

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentData() {
        return TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}

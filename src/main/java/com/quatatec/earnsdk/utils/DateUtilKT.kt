package com.quatatec.earnsdk.utils

/**
 * Countdown text helpers.
 */
object DateUtilKT {

    /** A span of milliseconds as "HH:mm:ss". */
    fun getGapTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}

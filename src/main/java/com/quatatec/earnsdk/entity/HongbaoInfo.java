/*
 * Carries one red envelope's id, timers and daily counts as public fields; toString lists all five
 * as name=value pairs inside "HongbaoInfo{...}", for debugging.
 */
package com.quatatec.earnsdk.entity;

/**
 * One timed red envelope of the red-envelope grid.
 */
public class HongbaoInfo {

    public String redEnvelopesId;
    public int timeRemaining;
    public int redEnvelopesSecond;
    public int currentTimes;
    public int dayLimitTimes;

    @Override
    public String toString() {
        return "HongbaoInfo{redEnvelopesId=" + redEnvelopesId + ", timeRemaining=" + timeRemaining
                + ", redEnvelopesSecond=" + redEnvelopesSecond + ", currentTimes=" + currentTimes
                + ", dayLimitTimes=" + dayLimitTimes + "}";
    }
}

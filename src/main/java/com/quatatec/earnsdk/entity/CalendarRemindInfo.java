package com.quatatec.earnsdk.entity;

/**
 * A reminder to write into the phone's calendar.
 */
public class CalendarRemindInfo {

    public String title;
    public String description;
    public long startTime;
    public long endTime;
}

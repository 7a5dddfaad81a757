package com.quatatec.earnsdk.entity;

/**
 * A reminder to write into the phone's calendar.
 */
public class CalendarRemindInfo {

    public String remindTitle;
    public String remindContent;
    public long remindTime;
}

package com.quatatec.earnsdk.entity;

/**
 * A server notice.
 */
public class NotifyInfo {

    public String noticeContent;
}

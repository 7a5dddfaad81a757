package com.quatatec.earnsdk.entity;

/**
 * The system-message entry at the end of the group list.
 */
public class NoticeListItem {

    public int unreadCount;
}

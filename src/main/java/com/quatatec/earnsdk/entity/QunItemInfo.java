/*
 * One list row with a field for each of the three message-record kinds; the class does not say
 * which of them is filled.
 */
package com.quatatec.earnsdk.entity;

/**
 * One row of the chat-group list.
 */
public class QunItemInfo {

    public int groupType;
    public int groupId;
    public String groupName;
    public int unreadMsgCount;
    public SameCityMsgRecord cityRecord;
    public FamilyMsgRecord familyRecord;
    public CommonMsgRecord commonRecord;
}

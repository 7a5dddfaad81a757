package com.quatatec.earnsdk.entity;

/**
 * A socket chat message of an ordinary group, kept by MsgDaoManager.
 */
public class CommonMsgRecord {

    public Long id;
    public Integer groupId;
    public Integer msgType;
    public Integer sound;
    public String userNick;
    public String userHead;
    public String msgContent;
    public String redPushId;
    public int adType;
    public long msgTimeMillis;

    public int getGroupId() {
        return groupId == null ? 0 : groupId;
    }
}

package com.quatatec.earnsdk.entity;

/**
 * A socket chat message of the same-city group (groups 2, 6, 10, 14 and 18), kept by MsgDaoManager.
 */
public class SameCityMsgRecord {

    public Long id;
    public Integer groupId;
    public Integer msgType;
    public Integer sound;
    public String userNick;
    public String userHead;
    public String msgContent;
    public long msgTimeMillis;
}

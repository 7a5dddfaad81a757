/*
 * A message whose id is the SQLite row id from MsgDaoManager: null until addFamilyMsgRecord saves
 * it, and then used by updateFamilyMsgRecord to replace the same row. groupId, hasShow and
 * msgTimeMillis are also copied into their own columns on each save, so a change to them counts in
 * queries only after the next save.
 */
package com.quatatec.earnsdk.entity;

/**
 * A scripted family-group message (text, red packet or game task) with its shown and finished
 * state, kept by MsgDaoManager.
 */
public class FamilyMsgRecord {

    public Long id;
    public int groupId;
    public int msgType;
    public int isUser;
    public String userNick;
    public String userHead;
    public String msgContent;
    public String redPushId;
    public int adType;
    public int taskFinish;
    /**
     * MsgDaoManager's queries treat 1 as shown and 0 as not shown.
     */
    public int hasShow;
    /**
     * Also stored as msg_time, by which the family queries filter and sort.
     */
    public long msgTimeMillis;

    public Long getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getIsUser() {
        return isUser;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getRedPushId() {
        return redPushId;
    }

    public int getTaskFinish() {
        return taskFinish;
    }

    public void setTaskFinish(int taskFinish) {
        this.taskFinish = taskFinish;
    }

    public void setHasShow(int hasShow) {
        this.hasShow = hasShow;
    }

    public long getMsgTimeMillis() {
        return msgTimeMillis;
    }

    public void setMsgTimeMillis(long msgTimeMillis) {
        this.msgTimeMillis = msgTimeMillis;
    }
}

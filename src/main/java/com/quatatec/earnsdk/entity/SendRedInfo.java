package com.quatatec.earnsdk.entity;

/**
 * The red packet being opened: who sent it and its push id.
 */
public class SendRedInfo {

    public String redPushId;
    public String userNick;
    public String userHead;

    public SendRedInfo(String redPushId, String userNick, String userHead) {
        this.redPushId = redPushId;
        this.userNick = userNick;
        this.userHead = userHead;
    }
}

package com.quatatec.earnsdk.entity;

/**
 * A socket chat message of the same-city group (groups 2, 6, 10, 14 and 18), kept by MsgDaoManager
 * apart from the other groups' messages.
 */
public class SameCityMsgRecord extends CommonMsgRecord {
}

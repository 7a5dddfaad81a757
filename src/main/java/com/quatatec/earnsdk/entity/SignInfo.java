package com.quatatec.earnsdk.entity;

/**
 * One day of the seven-day sign-in.
 */
public class SignInfo {

    public int taskId;
    public String lastSign;
    public int state;
    public int prizeType;
    public int minGoldNum;
    public int couponsNum;
    public String rewardMoney;
}

package com.quatatec.earnsdk.entity;

/**
 * The user's account: profile, login token and balances.
 */
public class LoginInfo {

    public String userId;
    public String token;
    public String nickname;
    public String userAvatar;
    public String openId;
    public int gender;
    public int registerDays;
    public int currentGold;
    public int couponsNum;
    public Double currentCash;
}

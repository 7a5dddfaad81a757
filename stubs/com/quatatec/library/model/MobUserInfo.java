package com.quatatec.library.model;

/**
 * Stand-in for the share SDK's sign-in profile (WeChat can't be had here).
 */
public class MobUserInfo {
    public String unionId;
    public String openId;
    public String nickname;
    public String userAvatar;
    /**
     * 男 / 女
     */
    public String gender;
}

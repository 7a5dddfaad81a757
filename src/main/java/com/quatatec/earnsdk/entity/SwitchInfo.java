package com.quatatec.earnsdk.entity;

/**
 * Feature switches from the server; a switch the server leaves out stays at its default.
 */
public class SwitchInfo {

    public boolean hongbaoFlag;
    public boolean yaojiangFlag;
    public boolean signFlag;
    public boolean taskListFlag;
    public boolean tongguanFlag;
    public boolean luckpanFlag;
    public boolean bubbleFlag;
    public boolean adFlag;
    public boolean animFlag;
    public boolean autoFlag;
    public boolean chuoFlag;
    public boolean jfShopFlag;
    public boolean rewardFlag;
    public String jfShopUrl;
}

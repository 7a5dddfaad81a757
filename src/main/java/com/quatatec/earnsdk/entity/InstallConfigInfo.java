package com.quatatec.earnsdk.entity;

/**
 * Server rules for the install-an-app reward tasks.
 */
public class InstallConfigInfo {

    public String blackCitys;
    public String blackTimeInterval;
    public int isInstall;
    public int isShowText;
    public int userDayCurrentCount;
    public int userDayMaxCount;
}

package com.quatatec.earnsdk.entity;

/**
 * One app of the install list the server offers.
 */
public class InstallAppInfo {

    public String packageId;
    public String packageName;
    public String appName;
    public String downloadUrl;
    public int prizeNum;
}

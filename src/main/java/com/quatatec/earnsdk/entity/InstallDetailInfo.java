package com.quatatec.earnsdk.entity;

/**
 * One install task: an app package offered for a reward.
 */
public class InstallDetailInfo {

    public String packageId;
    public String packageName;
    public String appName;
    public String downloadUrl;
    public int prizeNum;
}

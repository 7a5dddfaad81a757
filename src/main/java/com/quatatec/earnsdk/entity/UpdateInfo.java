package com.quatatec.earnsdk.entity;

/**
 * The app version the server offers.
 */
public class UpdateInfo {

    public String appVersion;
    public String forceUpdate;
    public String updateUrl;
    public String updateDescription;
}

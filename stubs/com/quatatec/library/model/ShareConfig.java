package com.quatatec.library.model;

/**
 * Stand-in for the share SDK's settings (WeChat can't be had here): the WeChat app and the UMeng
 * key and channel.
 */
public class ShareConfig {
    public String mWeixinId;
    public String mWeixinSecret;
    public String mUMAppKey;
    public String mAppChannel;

    public void setWeixin(String id, String secret) {
        mWeixinId = id;
        mWeixinSecret = secret;
    }

    public void setUMeng(String appKey, String channel) {
        mUMAppKey = appKey;
        mAppChannel = channel;
    }
}

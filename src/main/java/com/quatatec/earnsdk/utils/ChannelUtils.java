package com.quatatec.earnsdk.utils;

/**
 * The distribution channel this build is published on.
 */
public class ChannelUtils {

    private static final String CHANNEL_ID = "official";

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    /** The Kuaishou channel, which hides the game groups. */
    public static boolean isKS() {
        return "ks".equals(getChannelId());
    }
}

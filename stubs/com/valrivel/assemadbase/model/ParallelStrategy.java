package com.valrivel.assemadbase.model;

/**
 * Stand-in for the ad framework's position strategy (the ad framework can't be had here): which
 * network serves a position, with the network's app id, code id and ad format.
 */
public class ParallelStrategy {
    public static final String SPLASH = "splash";
    public static final String REWARD = "reward";
    public static final String NATIVE = "native";
    public static final String SELF_RENDER = "selfRender";
    public static final String INSERT = "insert";

    public String positionId;
    public String adUnion;
    public String appId;
    public String adId;
    public String adType;

    public ParallelStrategy(String positionId, String adUnion, String appId, String adId, String adType) {
        this.positionId = positionId;
        this.adUnion = adUnion;
        this.appId = appId;
        this.adId = adId;
        this.adType = adType;
    }
}

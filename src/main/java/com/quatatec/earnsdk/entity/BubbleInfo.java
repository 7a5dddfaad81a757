package com.quatatec.earnsdk.entity;

/**
 * A floating reward bubble of the home screen.
 */
public class BubbleInfo {

    public int bubbleConfigId;
    public int bubblePositoon;
    public int bubbleType;
    public int maxGoldNum;
    public int surplusLimitNum;
    public int surplusRefreshTime;
    public int refreshTime;
}

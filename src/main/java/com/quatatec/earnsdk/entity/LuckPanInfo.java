package com.quatatec.earnsdk.entity;

/**
 * One slot of the lucky wheel.
 */
public class LuckPanInfo {

    public int prizePosition;
    public String prizeName;
    public int prizeType;
    public int prizeNum;
}

package com.quatatec.earnsdk.entity;

/**
 * Result of claiming a guess-price reward.
 */
public class ReceiveInfo {

    public Integer currentGold;
    public Double currentCash;
    public int prizeType;

    public int getPrizeType() {
        return prizeType;
    }
}

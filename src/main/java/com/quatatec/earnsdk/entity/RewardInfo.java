package com.quatatec.earnsdk.entity;

/**
 * Result of a reward endpoint: the new balances, the prize and the piggy-bank figures.
 */
public class RewardInfo {

    public Integer couponsNum;
    public Integer currentGold;
    public Double currentCash;
    public Integer prizeNum;
    public int prizeType;
    public boolean isDouble;
    public String source;
    public String sourceId;
    public int incomeNum;
    public int isCorrect;
    public int todayNum;
    public int popularity;
    public int yesterdayNum;
    public int prizePosition;
}

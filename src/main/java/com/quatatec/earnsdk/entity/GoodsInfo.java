/*
 * Exposes every field except reSet through getters, and only reSet can be set; the other fields
 * stay as they were filled from outside.
 */
package com.quatatec.earnsdk.entity;

/**
 * One product of the guess-the-price game.
 */
public class GoodsInfo {

    private String goodsId;
    private String goodsName;
    private String goodsDescribe;
    private String goodsImgs;
    private int level;
    private int guessType;
    /**
     * The three price fields are text, so comparing them as numbers needs parsing first.
     */
    private String correctPrice;
    private String maxPrice;
    private String minPrice;
    private int adType;
    private int prizeType;
    private String prizeRemark;
    /**
     * highPrizeMin and highPrizeMax are an int pair; the class does not check that the minimum is
     * not above the maximum.
     */
    private int highPrizeMin;
    private int highPrizeMax;
    private boolean reSet;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public String getGoodsImgs() {
        return goodsImgs;
    }

    public int getLevel() {
        return level;
    }

    public int getGuessType() {
        return guessType;
    }

    public String getCorrectPrice() {
        return correctPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public int getAdType() {
        return adType;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizeRemark() {
        return prizeRemark;
    }

    public int getHighPrizeMin() {
        return highPrizeMin;
    }

    public int getHighPrizeMax() {
        return highPrizeMax;
    }

    public void setReSet(boolean reSet) {
        this.reSet = reSet;
    }
}

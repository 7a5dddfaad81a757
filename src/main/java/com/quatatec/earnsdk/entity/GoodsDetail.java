package com.quatatec.earnsdk.entity;

/**
 * A product's price detail.
 */
public class GoodsDetail {

    public String goodsId;
    public String goodsName;
    public String goodsPrice;
    public int freeCount;
}

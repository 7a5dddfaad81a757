package com.quatatec.earnsdk.entity;

/**
 * A product's price detail.
 */
public class GoodsDetail {
}

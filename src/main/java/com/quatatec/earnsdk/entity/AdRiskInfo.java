package com.quatatec.earnsdk.entity;

/**
 * Ad risk limits.
 */
public class AdRiskInfo {

    public int maxAdCount;
}

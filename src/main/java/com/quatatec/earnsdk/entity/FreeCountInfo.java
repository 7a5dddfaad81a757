package com.quatatec.earnsdk.entity;

/**
 * Free price views left.
 */
public class FreeCountInfo {

    public int freeCount;
}

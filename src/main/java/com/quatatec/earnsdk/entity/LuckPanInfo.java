package com.quatatec.earnsdk.entity;

/**
 * One slot of the lucky wheel.
 */
public class LuckPanInfo {
}

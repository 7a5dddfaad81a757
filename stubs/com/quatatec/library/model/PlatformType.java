package com.quatatec.library.model;

/**
 * Stand-in for the share SDK's platforms (WeChat can't be had here).
 */
public enum PlatformType {
    WEIXIN
}

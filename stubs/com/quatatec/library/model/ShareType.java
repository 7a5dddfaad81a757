package com.quatatec.library.model;

/**
 * Stand-in for the share SDK's content kinds (WeChat can't be had here).
 */
public enum ShareType {
    TEXT_ONLY, WEB_MIX
}

package com.valrivel.assemadbase.model;

/**
 * Stand-in for the ad framework's error codes (the ad framework can't be had here).
 */
public enum ErrorCode {
    AD_LOAD_EMPTY("3001", "no fill"),
    AD_RENDER_FAILED("3002", "render failed");

    public final String errorCode;
    public final String errorMsg;

    ErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

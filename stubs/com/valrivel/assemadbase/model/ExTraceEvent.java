package com.valrivel.assemadbase.model;

/**
 * Stand-in for the ad framework's trace event kinds (the ad framework can't be had here).
 */
public enum ExTraceEvent {
    AD_REQUEST, AD_LOAD_SUCCESS, AD_LOAD_FAIL
}

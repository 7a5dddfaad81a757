package com.quatatec.earnsdk.listener;

/**
 * Result of the app-update check.
 */
public interface OnUpdateListener {

    void onResult(boolean hasNewVersion);
}

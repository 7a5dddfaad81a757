package com.mdad.sdk.mduisdk;

/**
 * Stand-in for the task-wall SDK's callback (the service can't be had here).
 */
public interface CommonCallBack {
    void onFailure(String msg);

    void onSuccess(String msg);
}

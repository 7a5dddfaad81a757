package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the task-wall SDK (the service can't be had here): init answers that the service is
 * not available, and the task page says so.
 */
public class AdManager {
    private static AdManager sInstance;

    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) sInstance = new AdManager();
        return sInstance;
    }

    public void init(Activity activity, String cid, String userId, String key, String deviceId, CommonCallBack callBack) {
        callBack.onFailure("task service not available");
    }

    public void setWeChatAppId(String weChatAppId) {
    }

    public void openYyzTask(Activity activity) {
        Toast.makeText(activity, "task service not available", Toast.LENGTH_SHORT).show();
    }
}

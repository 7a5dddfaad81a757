/*
 * Cancels every notification this app has posted, through the system NotificationManager.
 */
package com.quatatec.earnsdk.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏工具
 */
public class JCustomerNotificationUtils {

    /**
     * 清除本应用的所有通知
     */
    public static void removeAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; nothing is cancelled then.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}

/*
 * Finds the current process name: from Application.getProcessName on API 28 and above, otherwise
 * by matching this pid among ActivityManager's running processes. isMainProcess compares that name
 * with the package name.
 */
package com.quatatec.commoncore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Which process this is. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        Context ctx = ContextUtils.getContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service, a null process list or no matching pid all leave the name as null.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return null;
    }

    /** True in the app's main process; also true when the name cannot be found. */
    public static boolean isMainProcess() {
        String name = getCurrentProcessName();
        return name == null || name.equals(ContextUtils.getContext().getPackageName());
    }
}

/*
 * Reads this app's version name and code and checks whether a package is installed, through the
 * PackageManager of the context held by ContextUtils. Each lookup turns NameNotFoundException into
 * a fallback: an empty string, 0 or false.
 */
package com.quatatec.commoncore.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about this app and the others installed. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getVersionName() {
        Context ctx = ContextUtils.getContext();
        try {
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            // A null versionName becomes an empty string, so callers never receive null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        Context ctx = ContextUtils.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names return false without asking the PackageManager.
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            ContextUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

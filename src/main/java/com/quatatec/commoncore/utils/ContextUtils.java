/*
 * Holds the Application that the other utilities use as their context. init stores it and
 * registers the ActivityUtils callbacks. While nothing is stored, getApplication tries
 * ActivityThread.currentApplication by reflection, and it throws IllegalStateException if neither
 * route yields an Application.
 */
package com.quatatec.commoncore.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context. {@link #init(Application)} is called by the Application; until
 * then the running Application is looked up once through ActivityThread.
 */
public final class ContextUtils {
    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private ContextUtils() {
    }

    public static void init(Application app) {
        // Ignores null and a repeat of the stored Application, so ActivityUtils.init runs once per
        // Application instance.
        if (app == null || sApp == app) return;
        sApp = app;
        ActivityUtils.init(app);
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Application getApplication() {
        if (sApp == null) {
            try {
                // Any reflection failure is wrapped in IllegalStateException below.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) init((Application) app);
            } catch (Exception e) {
                throw new IllegalStateException("ContextUtils.init was not called", e);
            }
        }
        // Reached when the reflective lookup returned null.
        if (sApp == null) throw new IllegalStateException("ContextUtils.init was not called");
        return sApp;
    }
}

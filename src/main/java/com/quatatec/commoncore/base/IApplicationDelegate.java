package com.quatatec.commoncore.base;

import android.app.Application;
import android.content.Context;

/** A part of the app that the Application forwards its callbacks to. */
public interface IApplicationDelegate {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}

package com.quatatec.earn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quatatec.chengyu.ChengyuFragment;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.earnsdk.base.ApplicationDelegate;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.ui.activity.HotStartActivity;

/**
 * The application named in the manifest. It sets up the application context, creates
 * ApplicationDelegate and forwards its callbacks, names the idiom quiz as the home content, and
 * counts started activities so that the hot-start splash shows when the app comes back from the
 * background.
 */
public class EarnApplication extends Application {

    private final ApplicationDelegate mDelegate = new ApplicationDelegate();
    private int mStartedCount = 0;
    private boolean mHasStarted = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        // The home content of the challenge tab is this app's idiom quiz.
        GlobalInfoHelper.sHomeFragment = ChengyuFragment.class;
        mDelegate.onCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The first start is the cold start; a later one from zero is a return from the background.
                if (mStartedCount++ == 0 && mHasStarted) {
                    HotStartActivity.start();
                }
                mHasStarted = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mDelegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mDelegate.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mDelegate.onTrimMemory(level);
    }
}

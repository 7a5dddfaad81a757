/*
 * Tracks the app's live activities in a list ordered by recency and starts new activities from the
 * newest one. Lifecycle callbacks fill the list: init registers them, and ContextUtils.init calls
 * init. Created and resumed activities move to the end of the list, and destroyed ones are
 * removed, all under the list's own lock. getTopActivity walks back from the end, skipping
 * finishing activities. The startActivity overloads funnel into the four-argument form, which uses
 * that top activity when there is one and otherwise the application context with a new-task flag.
 */
package com.quatatec.commoncore.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;

/** Keeps the living activities in order through the activity callbacks, and starts activities. */
public final class ActivityUtils {
    /**
     * Ordered oldest to newest, so the last element is the activity most recently created or
     * resumed. Every read and write synchronizes on the list itself.
     */
    private static final LinkedList<Activity> sActivities = new LinkedList<>();
    /**
     * The Application whose callbacks are already registered; init compares against it so the same
     * Application is never registered twice.
     */
    private static Application sRegistered;

    private ActivityUtils() {
    }

    /** Called by {@link ContextUtils#init}; registers the callbacks once per Application. */
    static synchronized void init(Application app) {
        if (sRegistered == app) return;
        sRegistered = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                toTop(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                toTop(a);
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                synchronized (sActivities) {
                    sActivities.remove(a);
                }
            }
        });
    }

    /**
     * Removing before appending keeps each activity in the list at most once and moves it to the
     * end; for example, [A, B] becomes [B, A] when A resumes.
     */
    private static void toTop(Activity a) {
        synchronized (sActivities) {
            sActivities.remove(a);
            sActivities.addLast(a);
        }
    }

    /** The most recently created or resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        ContextUtils.getApplication(); // makes sure the callbacks are registered
        synchronized (sActivities) {
            // Scans from newest to oldest, so a finishing top activity falls back to the one
            // beneath it; for example, [A, B] with B finishing returns A.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity a = sActivities.get(i);
                if (!a.isFinishing()) return a;
            }
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    public static void startActivity(Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(ContextUtils.getContext(), clazz);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        startActivity(intent, -1, -1);
    }

    /** Starts from the top activity when there is one (with the given transition), else from the application. */
    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
            // The transition applies only when both animation ids are non-negative; the shorter
            // overloads pass -1, -1 to skip it.
            if (enterAnim >= 0 && exitAnim >= 0) top.overridePendingTransition(enterAnim, exitAnim);
        } else {
            Context ctx = ContextUtils.getContext();
            // Starting from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /** Sends the user to the launcher. */
    public static void startHomeActivity() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Always started from the application context, hence the new-task flag.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(home);
    }
}

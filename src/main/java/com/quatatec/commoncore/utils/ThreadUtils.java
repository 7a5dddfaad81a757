/*
 * Runs work on the main looper or on a background pool. Main-thread work goes through one shared
 * Handler, either immediately when already on the main thread, posted, or posted with a delay, and
 * posts can be cancelled. execute runs a ThreadTask's doInBackground on the pool and posts either
 * onSuccess with its result or onFail with the thrown error back to the main thread.
 */
package com.quatatec.commoncore.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Main-looper posts and background tasks whose result comes back on the main thread. */
public final class ThreadUtils {
    /**
     * Every UI post and task callback goes through this handler, so removeUiThreadTask can cancel
     * only runnables posted here.
     */
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    /**
     * The cached pool creates threads as needed and reuses idle ones, so concurrent execute calls
     * do not wait behind each other.
     */
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, otherwise posts it. */
    public static void runOnUiThread(Runnable r) {
        if (r == null) return;
        if (isMainThread()) r.run();
        else sMain.post(r);
    }

    /**
     * Always posts, even from the main thread, so the runnable runs no sooner than delayMs.
     */
    public static void runOnUiThreadDelay(Runnable r, long delayMs) {
        if (r != null) sMain.postDelayed(r, delayMs);
    }

    public static void removeUiThreadTask(Runnable r) {
        if (r != null) sMain.removeCallbacks(r);
    }

    /** Runs doInBackground on a pool thread, then onSuccess or onFail on the main thread. */
    public static <T> void execute(final ThreadTask<T> task) {
        sPool.execute(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable sends errors as well as exceptions to onFail; onSuccess is
                // posted only when doInBackground returned normally.
                try {
                    final T result = task.doInBackground();
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every method has a default: doInBackground returns null, onSuccess does nothing, and onFail
     * logs a warning. Subclasses override only what they need.
     */
    public abstract static class ThreadTask<T> {
        public T doInBackground() throws Throwable {
            return null;
        }

        public void onSuccess(T result) {
        }

        public void onFail(Throwable t) {
            Log.w("ThreadUtils", "background task failed", t);
        }
    }
}

/*
 * Shows toasts on the main thread, built from the current ToastConfig: either a configured layout
 * with the text placed in a chosen TextView, or the platform text toast. Every toast passes
 * through display, which applies the configured gravity and cancels the previous toast, so only
 * the newest stays on screen. init replaces the config; passing null restores the default, which
 * has no layout and no gravity.
 */
package com.quatatec.commoncore.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/** Toasts, with the custom view and gravity of the {@link ToastConfig} given to init. */
public final class ToastUtils {
    /**
     * The default has layoutId 0 and hasGravity false, so text toasts use Toast.makeText at the
     * platform position.
     */
    private static ToastConfig sConfig = new ToastConfig();
    /**
     * Read and written only inside runnables handed to ThreadUtils.runOnUiThread.
     */
    private static Toast sLast;

    private ToastUtils() {
    }

    public static void init(ToastConfig config) {
        sConfig = config == null ? new ToastConfig() : config;
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Shows a whole layout as a short toast. */
    public static void showCustomShort(@LayoutRes final int layoutId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The given layout is used as is; sConfig's layout is not involved, but display
                // still applies sConfig's gravity.
                View v = LayoutInflater.from(ContextUtils.getContext()).inflate(layoutId, null);
                Toast t = new Toast(ContextUtils.getContext());
                t.setView(v);
                t.setDuration(Toast.LENGTH_SHORT);
                display(t);
            }
        });
    }

    private static void show(final String text, final int duration) {
        // Null or empty text shows nothing.
        if (text == null || text.isEmpty()) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast t;
                // A layoutId of 0 means setsCustomView was never called.
                if (sConfig.layoutId != 0) {
                    View v = LayoutInflater.from(ContextUtils.getContext()).inflate(sConfig.layoutId, null);
                    TextView tv = v.findViewById(sConfig.textViewId);
                    // If the layout has no view with textViewId, the toast still shows the layout,
                    // just without the text.
                    if (tv != null) tv.setText(text);
                    t = new Toast(ContextUtils.getContext());
                    t.setView(v);
                    t.setDuration(duration);
                } else {
                    t = Toast.makeText(ContextUtils.getContext(), text, duration);
                }
                display(t);
            }
        });
    }

    private static void display(Toast t) {
        // Gravity and offsets apply only after setsGravity has set hasGravity.
        if (sConfig.hasGravity) t.setGravity(sConfig.gravity, sConfig.xOffset, sConfig.yOffset);
        // Cancelling the previous toast first makes rapid calls replace one another instead of
        // queueing.
        if (sLast != null) sLast.cancel();
        sLast = t;
        t.show();
    }

    public static class ToastConfig {
        boolean hasGravity;
        int gravity, xOffset, yOffset;
        int layoutId, textViewId;

        public ToastConfig setsGravity(int gravity, int xOffset, int yOffset) {
            this.hasGravity = true;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        /** A layout for every text toast; the text goes into its TextView textViewId. */
        public ToastConfig setsCustomView(@LayoutRes int layoutId, @IdRes int textViewId) {
            this.layoutId = layoutId;
            this.textViewId = textViewId;
            return this;
        }
    }
}

/*
 * Status bar helpers: they read its height from the platform dimen, colour it from a colour
 * resource, or make it transparent with content drawn beneath it. The Fragment overloads resolve
 * the host activity and delegate to the Activity versions. setStatusBarTranslucentPaddingTop
 * combines translucency with extra top padding equal to the bar height, marking the view with a
 * tag so the padding is added only once.
 */
package com.quatatec.commoncore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** The status bar: its height, its colour and a see-through bar with content under it. */
public final class BarUtils {
    /**
     * Key for the view tag that records that a view has already been padded;
     * setStatusBarTranslucentPaddingTop checks it to avoid stacking the padding.
     */
    private static final int TAG_PADDING = 0x7f0b_f001;

    private BarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the dimen up by name; getIdentifier returns 0 when it is not found, and the height
        // is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight((Context) activity);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null) return;
        Window w = activity.getWindow();
        // The translucent-status flag is cleared and the draw-system-bar-backgrounds flag set so
        // that the colour from setStatusBarColor is actually drawn.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarColor(Fragment fragment, @ColorRes int colorRes) {
        if (fragment != null) setStatusBarColor(fragment.getActivity(), colorRes);
    }

    /** Lets the content run under a transparent status bar. */
    public static void setStatusBarTranslucent(Activity activity) {
        if (activity == null) return;
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = w.getDecorView();
        // Existing UI flags are OR'd in rather than replaced; layout-fullscreen with layout-stable
        // lets content lay out behind the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Makes the fragment's activity translucent and pushes the view below the status bar (once). */
    public static void setStatusBarTranslucentPaddingTop(Fragment fragment, View view) {
        if (fragment == null || fragment.getActivity() == null) return;
        setStatusBarTranslucent(fragment.getActivity());
        // If the status bar is 72 px and the top padding is 16, the padding becomes 88; a second
        // call sees the tag and leaves it at 88.
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_PADDING))) return;
        view.setTag(TAG_PADDING, Boolean.TRUE);
        int h = getStatusBarHeight(fragment.getActivity());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}

/*
 * Every display method funnels into load, which skips null views and views whose Activity is
 * finishing or destroyed, adds placeholder and error images, and hands the request to Glide. The
 * static config, set by init, supplies defaults; without it the placeholder is none, the radius
 * 8dp and no extra error image.
 */
package com.quatatec.commoncore.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quatatec.commoncore.imageloader.core.ImageLoaderConfig;

/** Loads images from URLs into ImageViews with Glide: plain, with round corners (radius in dp) or as a circle. */
public final class ImageLoader {
    /**
     * Null until init; every reader falls back to built-in defaults.
     */
    private static ImageLoaderConfig sConfig;

    private ImageLoader() {
    }

    public static void init(ImageLoaderConfig config) {
        sConfig = config;
    }

    public static ImageLoaderConfig getConfig() {
        return sConfig;
    }

    public static void displayImage(String url, ImageView view) {
        // A placeholder of 0 means none.
        displayImage(url, view, sConfig != null ? sConfig.getPlaceholder() : 0);
    }

    public static void displayImage(String url, ImageView view, @DrawableRes int placeholder) {
        load(url, view, placeholder, new RequestOptions());
    }

    /** Round corners with the configured default radius. */
    public static void displayRoundImage(String url, ImageView view, @DrawableRes int placeholder) {
        displayRoundImage(url, view, sConfig != null ? sConfig.getDefaultRadiusDp() : 8, placeholder);
    }

    public static void displayRoundImage(String url, ImageView view, int radiusDp, @DrawableRes int placeholder) {
        if (view == null) return;
        // Converts dp to px and keeps at least 1px: 8dp at density 2.75 gives 22px, and 0dp gives
        // 1.
        int px = Math.max(1, Math.round(radiusDp * view.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are rounded on the cropped image that fills the
        // view.
        load(url, view, placeholder,
                RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(px))));
    }

    public static void displayCircleImage(String url, ImageView view, @DrawableRes int placeholder) {
        load(url, view, placeholder, RequestOptions.circleCropTransform());
    }

    private static void load(String url, ImageView view, int placeholder, RequestOptions options) {
        if (view == null || isDestroyed(view.getContext())) return;
        // The placeholder doubles as the error image.
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        // Applied after, so a configured error image replaces the placeholder as error image.
        if (sConfig != null && sConfig.getError() != 0) options = options.error(sConfig.getError());
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).load(url).apply(options).into(view);
    }

    private static boolean isDestroyed(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // A context with no Activity behind it counts as alive, so the load goes ahead.
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }
}

/*
 * Immutable image loader settings built by a Builder obtained from newBuilder. Zero for an image
 * resource means unset, which ImageLoader reads as no image, and the corner radius defaults to
 * 8dp.
 */
package com.quatatec.commoncore.imageloader.core;

import android.content.Context;

import androidx.annotation.DrawableRes;

/** Settings of the ImageLoader: default placeholder and error images and the default corner radius (dp). */
public class ImageLoaderConfig {
    private final Context context;
    private final int placeholder;
    private final int error;
    private final int defaultRadiusDp;

    private ImageLoaderConfig(Builder b) {
        // Stores the application context when one exists, else the context passed in.
        context = b.context.getApplicationContext() != null ? b.context.getApplicationContext() : b.context;
        placeholder = b.placeholder;
        error = b.error;
        defaultRadiusDp = b.defaultRadiusDp;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getDefaultRadiusDp() {
        return defaultRadiusDp;
    }

    public static class Builder {
        private final Context context;
        private int placeholder;
        private int error;
        /**
         * 8dp unless setDefaultRadius is called; ImageLoader converts it to pixels per view.
         */
        private int defaultRadiusDp = 8;

        /**
         * Package-private; callers get a Builder through newBuilder.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setPlaceholder(@DrawableRes int resId) {
            placeholder = resId;
            return this;
        }

        public Builder setError(@DrawableRes int resId) {
            error = resId;
            return this;
        }

        public Builder setDefaultRadius(int dp) {
            defaultRadiusDp = dp;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}

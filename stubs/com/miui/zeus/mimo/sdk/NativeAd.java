package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Mimo ad network's native ad (the ad network can't be had here): it answers on
 * the main thread with a plain placeholder, a coloured box with the word "AD" that reports its
 * exposure when it reaches a window and a tap as a click, or with no fill when the tag id is empty
 * or the SDK has no app id.
 */
public class NativeAd {
    public interface NativeAdListener {
        void onAdLoadSuccess(View adView);

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdShow();

        void onAdClick();
    }

    public void load(Context context, String tagId, NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(MimoSdk.sAppId) || TextUtils.isEmpty(tagId)) {
                listener.onAdLoadFailed(204, "no fill");
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("AD");
            ad.setTextSize(24);
            ad.setTextColor(Color.WHITE);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(0xFFE91E63);
            ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
            ad.setOnClickListener(v -> listener.onAdClick());
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdLoadSuccess(ad);
        });
    }
}

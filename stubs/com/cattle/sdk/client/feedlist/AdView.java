package com.cattle.sdk.client.feedlist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the WanYu (cattle) ad network's feed ad (the ad network can't be had here): render
 * builds a plain placeholder, a coloured box with the word "AD" and a close mark, that reports its
 * exposure when it reaches a window, a tap as a click and the close mark as dismissed. Rendering
 * fails once the activity is finishing.
 */
public class AdView {
    private final Activity activity;
    private final AdSize adSize;
    private final FeedListAdListener listener;
    private View view;

    public AdView(Activity activity, AdSize adSize, FeedListAdListener listener) {
        this.activity = activity;
        this.adSize = adSize;
        this.listener = listener;
    }

    public void render() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdRenderFail(this);
            return;
        }
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(0xFFFF9800);
        box.setMinimumHeight((int) (120 * activity.getResources().getDisplayMetrics().density));
        box.setLayoutParams(new ViewGroup.LayoutParams(adSize.width, adSize.height));
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(24);
        ad.setTextColor(Color.WHITE);
        box.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> listener.onAdDismissed(this));
        box.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        box.setOnClickListener(v -> listener.onAdClicked(this));
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed(AdView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = box;
        listener.onAdRenderSuccess(this);
    }

    public View getView() {
        return view;
    }
}

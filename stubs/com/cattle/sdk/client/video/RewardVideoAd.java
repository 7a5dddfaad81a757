package com.cattle.sdk.client.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the WanYu (cattle) ad network's reward video (the ad network can't be had here): it
 * plays as a plain full-screen placeholder with the word "AD"; a tap closes it, and once closed it
 * reports the reward as verified and then the close.
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(activity);
        video.setText("AD");
        video.setTextSize(32);
        video.setTextColor(Color.WHITE);
        video.setGravity(Gravity.CENTER);
        video.setBackgroundColor(0xFF673AB7);
        video.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(video);
        dialog.setOnShowListener(d -> listener.onAdExposed());
        dialog.setOnDismissListener(d -> {
            listener.onReward(true);
            listener.onAdDismissed();
        });
        dialog.show();
    }
}

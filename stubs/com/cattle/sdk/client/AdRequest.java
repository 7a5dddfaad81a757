package com.cattle.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cattle.sdk.client.feedlist.AdSize;
import com.cattle.sdk.client.feedlist.AdView;
import com.cattle.sdk.client.feedlist.FeedListAdListener;
import com.cattle.sdk.client.video.RewardVideoAd;
import com.cattle.sdk.client.video.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WanYu (cattle) ad network's request (the ad network can't be had here): it
 * answers on the main thread with plain placeholder ads, and with no fill (an empty list, or an
 * error for a video) when the code id is empty; before init it answers an error.
 */
public class AdRequest {
    private static SdkConfiguration sConfiguration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String codeId;
    private final int count;
    private final AdSize adSize;
    private boolean recycled;

    public static void init(Context context, SdkConfiguration configuration) {
        sConfiguration = configuration;
    }

    private AdRequest(Builder builder) {
        activity = builder.activity;
        codeId = builder.codeId;
        count = builder.count;
        adSize = builder.adSize;
    }

    public void loadFeedListAd(final FeedListAdListener listener) {
        handler.post(() -> {
            if (sConfiguration == null) {
                listener.onAdError(new AdError(-1, "sdk not initialized"));
                return;
            }
            List<AdView> adViews = new ArrayList<>();
            for (int i = 0; !TextUtils.isEmpty(codeId) && i < count; i++) {
                adViews.add(new AdView(activity, adSize, listener));
            }
            if (!recycled) listener.onAdLoaded(adViews);
        });
    }

    public void loadRewardVideoAd(final RewardVideoAdListener listener) {
        handler.post(() -> {
            if (sConfiguration == null || TextUtils.isEmpty(codeId)) {
                listener.onAdError(new AdError(sConfiguration == null ? -1 : 204, "no ad"));
            } else if (!recycled) {
                listener.onAdLoaded(new RewardVideoAd(listener));
            }
        });
    }

    public void recycle() {
        recycled = true;
    }

    public static class Builder {
        private final Activity activity;
        private String codeId;
        private int count = 1;
        private AdSize adSize = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdRequestCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

/*
 * Installs a test ad config as JSON read through Gson, builds a set-up activity whose content is a
 * FrameLayout, and records each listener callback as a string in call order.
 */
package com.quatatec.earnsdk.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatatec.commoncore.utils.ContextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend's ad config, a shown activity with a container, and a recording listener. */
public class TestAds implements OnXNAdListener {
    /**
     * Callback log in arrival order, e.g. loaded, show, reward true, close; tests compare it as a
     * whole list.
     */
    public final List<String> events = new ArrayList<>();
    public final Activity activity;
    public final FrameLayout container;

    /** configs: "position,union,adId,adType" each. */
    public TestAds(String... configs) {
        StringBuilder json = new StringBuilder("[");
        for (String config : configs) {
            // The -1 limit keeps trailing empty fields. Each config needs four comma-separated
            // parts, or f[3] throws.
            String[] f = config.split(",", -1);
            // A comma goes before every object but the first, because until then the builder holds
            // only the opening bracket. The appId is always 1.
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"adPosition\":\"%s\",\"adUnion\":\"%s\",\"appId\":\"1\",\"adId\":\"%s\",\"adType\":\"%s\"}", f[0], f[1], f[2], f[3]));
        }
        // Replaces the static config list as a whole, so a new TestAds drops every position an
        // earlier one set.
        AdConfigUtils.sAdConfigInfos = new Gson().fromJson(json + "]", new TypeToken<List<AdConfigInfo>>() {
        }.getType());
        ContextUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    public static void idle() {
        // Runs the tasks that are due now on the paused main looper, where ad callbacks are
        // posted.
        shadowOf(getMainLooper()).idle();
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdShow(AdData adData) {
        events.add("show");
    }

    @Override
    public void onAdClick(AdData adData) {
        events.add("click");
    }

    @Override
    public void onAdClose(AdData adData) {
        events.add("close");
    }

    @Override
    public void onError(String code, String message) {
        events.add("error " + code);
    }

    @Override
    public void onReward(AdData adData, boolean rewardVerified) {
        events.add("reward " + rewardVerified);
    }
}

/*
 * Checks the cold-start double splash through DoubleSplashProxy using two wanyu positions. Whether
 * the ads load, fail, or are not configured at all, the callbacks must end in goToMain. coldSplash
 * records each callback as a string, runs TestAds.idle, then advances the main looper by five
 * seconds.
 */
package com.valrivel.assemadalliance.wanyu.ads;

import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.ads.TestAds;
import com.valrivel.assemadbase.model.AdInfoModel;
import com.valrivel.assemadbusiness.abs.AbsDoubleSplashCallback;
import com.valrivel.assemadbusiness.provider.DoubleSplashProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WanYuSplashAdTest {

    /** The cold splash as SplashActivity.showDoubleSplash starts it, run for the splash time. */
    private List<String> coldSplash(TestAds ads) {
        List<String> events = new ArrayList<>();
        DoubleSplashProxy.getInstance().load(AdConfigUtils.getAdPosition("android_openscreen_cold"),
                AdConfigUtils.getAdPosition("android_openscreen_coldII"), ads.container, new AbsDoubleSplashCallback() {
                    @Override
                    public void onAdLoaded(String adId, AdInfoModel adInfo) {
                        events.add("loaded " + adId);
                    }

                    @Override
                    public void onAdLoadError(String adId, String code, String msg) {
                        // The adId is appended as-is, so a position with an empty id records
                        // "error " with a trailing space.
                        events.add("error " + adId);
                    }

                    @Override
                    public void goToMain() {
                        events.add("main");
                    }
                });
        TestAds.idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return events;
    }

    @Test
    public void coldSplashEndsInGoToMainWhetherAdsLoadOrNot() {
        TestAds ads = new TestAds("android_openscreen_cold,wanyu,9101,splash", "android_openscreen_coldII,wanyu,,splash");
        // The first position loads as 9101. The second has an empty id, giving "error ". Then
        // "main" follows, and the container ends with no children.
        assertEquals(Arrays.asList("loaded 9101", "error ", "main"), coldSplash(ads));
        assertEquals(0, ads.container.getChildCount());

        // With a TestAds that configures no positions, neither a load nor an error callback fires,
        // only "main".
        assertEquals(Collections.singletonList("main"), coldSplash(new TestAds()));
    }
}

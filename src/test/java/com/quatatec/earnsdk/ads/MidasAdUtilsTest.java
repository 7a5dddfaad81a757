package com.quatatec.earnsdk.ads;

import android.view.ViewGroup;

import com.valrivel.assemadbase.model.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MidasAdUtilsTest {

    @Test
    public void showMidasAdPutsTheAdIntoTheContainerAndReportsShowAndClose() {
        TestAds ads = new TestAds("android_dbtab_xxlclick,wanyu,9001,native");
        MidasAdUtils.showMidasAd(ads.activity, "android_dbtab_xxlclick", ads.container, ads);
        TestAds.idle();
        assertEquals(1, ads.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        ViewGroup placeholder = (ViewGroup) ((ViewGroup) ads.container.getChildAt(0)).getChildAt(0);
        placeholder.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loaded", "show", "close"), ads.events);
    }

    @Test
    public void rewardedPositionReportsAVerifiedRewardOnceClosed() {
        TestAds ads = new TestAds("android_cgqd_spclick,wanyu,9002,reward");
        MidasAdUtils.showMidasAd(ads.activity, "android_cgqd_spclick", null, false, ads);
        TestAds.idle();
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        ShadowDialog.getLatestDialog().dismiss();
        TestAds.idle();
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), ads.events);
    }

    @Test
    public void preloadedPositionIsCachedAndAPositionWithoutConfigGetsNoFill() {
        TestAds ads = new TestAds("android_openscreen_coldII,xiaomi,9003,selfRender");
        MidasAdUtils.preLoadMidasAd("android_openscreen_coldII");
        TestAds.idle();
        assertTrue(MidasAdUtils.hasCached("android_openscreen_coldII"));
        MidasAdUtils.showMidasAd(ads.activity, "android_openscreen_coldII", ads.container, ads);
        assertFalse(MidasAdUtils.hasCached("android_openscreen_coldII"));
        assertEquals(1, ads.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        MidasAdUtils.showMidasAd(ads.activity, "android_none", ads.container, ads);
        assertEquals("error " + ErrorCode.AD_LOAD_EMPTY.errorCode, ads.events.get(2));
    }
}

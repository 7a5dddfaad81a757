/*
 * Checks MidasAdUtils against ad configs that TestAds installs: native ads placed into a
 * container, rewarded videos shown as dialogs, preloading, and a position with no config. Each
 * test builds a TestAds, which replaces the whole ad config and is also the listener whose events
 * list is compared in order. Ad work posted to the paused main looper runs only when
 * TestAds.idle() is called. Only the day-cap test logs in through TestBackend, because the cap
 * comes from the backend's ad-risk answer.
 */
package com.quatatec.earnsdk.ads;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;
import com.quatatec.plus.statistic.plus.XNPlusApi;

import com.valrivel.assemadbase.model.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MidasAdUtilsTest {

    @Test
    public void showMidasAdPutsTheAdIntoTheContainerAndReportsShowAndClose() {
        // One native entry for the position; once the looper idles, showing it must report loaded,
        // then show.
        TestAds ads = new TestAds("android_dbtab_xxlclick,wanyu,9001,native");
        MidasAdUtils.showMidasAd(ads.activity, "android_dbtab_xxlclick", ads.container, ads);
        TestAds.idle();
        assertEquals(1, ads.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        // The ad view sits two levels down: the container's first child, then that child's first
        // child. Clicking it reports a click, and clicking its second child reports a close.
        ViewGroup placeholder = (ViewGroup) ((ViewGroup) ads.container.getChildAt(0)).getChildAt(0);
        placeholder.performClick();
        placeholder.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), ads.events);
        // the request, show and click reach the statistics, naming the position
        String calls = XNPlusApi.CALLS.toString();
        for (String event : new String[]{"ad_request", "ad_show", "ad_click"}) {
            // Both substrings are searched in the whole joined log, so the position must appear
            // somewhere in it, not necessarily in the same call as the event.
            assertTrue(calls, calls.contains(event + " " + event + " {") && calls.contains("ad_position=android_dbtab_xxlclick"));
        }
    }

    @Test
    public void eachRewardedVideoRaisesTheDaysCountAndAtTheBackendsCapARedPacketsVideoIsRefused() throws Exception {
        TestBackend.setUp();
        HttpApi.login(null);
        TestBackend.waitFor(LoginHelper::isLogin);
        HttpApi.getAdRisk();
        // The cap arrives with the ad-risk answer. The loop below runs once per allowed video, so
        // a cap of 0 would test nothing; hence the wait for a positive value.
        TestBackend.waitFor(() -> GlobalInfoHelper.ad_show_max_count > 0);
        TestAds ads = new TestAds("android_ksphb_spclick,wanyu,9004,reward");
        String today = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd") + "_";
        // The day counter is stored as the date plus the count, e.g. yyyyMMdd_2 after the second
        // video. Each round waits until the dismissed video is counted before showing the next
        // one.
        for (int shown = 1; shown <= GlobalInfoHelper.ad_show_max_count; shown++) {
            assertTrue(GlobalInfoHelper.canShowVideoAd());
            MidasAdUtils.showMidasAd(ads.activity, "android_ksphb_spclick", null, false, ads);
            TestAds.idle();
            ShadowDialog.getLatestDialog().dismiss();
            String count = today + shown;
            TestBackend.waitFor(() -> count.equals(SPUtils.get("sp_ad_today_show_count", "")));
        }
        assertFalse(GlobalInfoHelper.canShowVideoAd());

        // Kept to prove that opening the red packet at the cap starts no new video. Clicking
        // clOpen only shows the cap toast, and the red dialog stays the latest dialog and stays
        // showing.
        Dialog video = ShadowDialog.getLatestDialog();
        OpenRedDialog red = new OpenRedDialog(ads.activity, 5, "", "", 1, null);
        red.show();
        red.findViewById(R.id.clOpen).performClick();
        TestAds.idle();
        // The toast's text is read from the message TextView inside its view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("今日红包领取已达上限", toast.getText().toString());
        assertTrue(red.isShowing());
        assertSame(red, ShadowDialog.getLatestDialog());
        assertFalse(video.isShowing());
    }

    @Test
    public void rewardedPositionReportsAVerifiedRewardOnceClosed() {
        TestAds ads = new TestAds("android_cgqd_spclick,wanyu,9002,reward");
        MidasAdUtils.showMidasAd(ads.activity, "android_cgqd_spclick", null, false, ads);
        TestAds.idle();
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        // Dismissing the video dialog is what closes the rewarded ad. The verified reward must be
        // reported before the close.
        ShadowDialog.getLatestDialog().dismiss();
        TestAds.idle();
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), ads.events);
    }

    @Test
    public void preloadedPositionIsCachedAndAPositionWithoutConfigGetsNoFill() {
        TestAds ads = new TestAds("android_openscreen_coldII,xiaomi,9003,selfRender");
        MidasAdUtils.preLoadMidasAd("android_openscreen_coldII");
        TestAds.idle();
        // Preloading fills the cache for the position once the looper idles.
        assertTrue(MidasAdUtils.hasCached("android_openscreen_coldII"));
        MidasAdUtils.showMidasAd(ads.activity, "android_openscreen_coldII", ads.container, ads);
        // The show takes the cached ad at once, with no idle in between, and empties the cache.
        assertFalse(MidasAdUtils.hasCached("android_openscreen_coldII"));
        assertEquals(1, ads.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "show"), ads.events);

        MidasAdUtils.showMidasAd(ads.activity, "android_none", ads.container, ads);
        TestAds.idle();
        // Index 2 comes after the cached ad's loaded and show. A position with no config entry
        // must report AD_LOAD_EMPTY's code.
        assertEquals("error " + ErrorCode.AD_LOAD_EMPTY.errorCode, ads.events.get(2));
    }
}

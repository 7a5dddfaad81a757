/*
 * Checks how MobStatisticsUtils sends page and event reports to MobclickAgent, TCAgent and
 * XNPlusApi. Each of these keeps a CALLS list of formatted calls, which the tests search by
 * prefix. Page start and end come from the lifecycle of a BaseAppActivity subclass; events, empty
 * codes and the uuid are driven directly.
 */
package com.quatatec.earnsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.plus.statistic.plus.XNPlusApi;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** MobStatisticsUtils with the first commit's events, as the stand-ins of the three trackers receive them. */
@RunWith(RobolectricTestRunner.class)
public class MobStatisticsUtilsTest {

    /** A screen whose page is the family group page, reported by BaseAppActivity. */
    public static class FamilyPageActivity extends BaseAppActivity {
        /**
         * Layout 0 and empty hooks, because only the page event matters here.
         */
        @Override protected int getLayoutResId() { return 0; }
        @Override protected void initVariable(Intent intent) { }
        @Override protected void initViews(FrameLayout rootView, Bundle savedInstanceState) { }
        @Override protected void setListener() { }
        @Override protected void loadData() { }
        @Override public PageStatisticsEvent getPageEvent() { return PageStatisticsEvent.familygro_page; }
    }

    @Before
    public void clear() {
        // The call logs and the top page are static, so each test clears them to start from
        // nothing.
        MobclickAgent.CALLS.clear();
        TCAgent.CALLS.clear();
        XNPlusApi.CALLS.clear();
        MobStatisticsUtils.sTopPage = null;
    }

    /**
     * Returns the one call with the prefix. It fails if there is none or more than one, so a
     * doubled report is caught.
     */
    private static String only(List<String> calls, String prefix) {
        String found = null;
        for (String c : calls) {
            if (c.startsWith(prefix)) {
                assertEquals("one call starting with " + prefix + " in " + calls, null, found);
                found = c;
            }
        }
        assertTrue("a call starting with " + prefix + " in " + calls, found != null);
        return found;
    }

    @Test
    public void pageStartAndEndReachAllThreeTrackers() {
        ActivityController<FamilyPageActivity> screen = Robolectric.buildActivity(FamilyPageActivity.class).setup();
        // Setup alone makes this the top page and gives each tracker one page start.
        assertEquals("familygro_page", MobStatisticsUtils.getTopStatisticsPage().getCurPageId());
        only(MobclickAgent.CALLS, "onPageStart familygro");
        only(TCAgent.CALLS, "onPageStart familygro");
        only(XNPlusApi.CALLS, "page_start familygro");
        // No page end is sent until the screen pauses.
        assertFalse(MobclickAgent.CALLS.toString().contains("onPageEnd"));

        screen.pause();
        only(MobclickAgent.CALLS, "onPageEnd familygro");
        only(TCAgent.CALLS, "onPageEnd familygro");
        // The trailing space makes the code after page_end match as a whole word.
        String end = only(XNPlusApi.CALLS, "page_end familygro ");
        assertTrue(end, end.contains("event_name=家族群详情页曝光"));
        // The source page key must be present; its value may be empty.
        assertTrue(end, end.contains("source_page_id="));
    }

    @Test
    public void eventWithCodeCarriesPageAndName() {
        // Sets the current and source pages; the event below must carry the current one.
        MobStatisticsUtils.setTopStatisticsPage("shouye_page", "start_page");
        MobStatisticsUtils.onEvent(NormalStatisticsEvent.return_click);

        String um = only(MobclickAgent.CALLS, "onEventObject return_click ");
        assertTrue(um, um.contains("current_page_id=shouye_page"));
        assertTrue(um, um.contains("event_name=返回点击"));
        // TCAgent's call carries the code, then a label of the code followed by _label.
        String tc = only(TCAgent.CALLS, "onEvent return_click return_click_label ");
        assertTrue(tc, tc.contains("current_page_id=shouye_page"));
        String xn = only(XNPlusApi.CALLS, "click return_click ");
        assertTrue(xn, xn.contains("event_name=返回点击"));
    }

    @Test
    public void eventWithoutCodeIsNotSent() {
        // An empty event, a null code and an empty page must each reach no tracker.
        MobStatisticsUtils.onEvent(NormalStatisticsEvent.empty);
        MobStatisticsUtils.onEvent("shouye_page", null, null, "no code");
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.empty);
        assertTrue(MobclickAgent.CALLS.toString(), MobclickAgent.CALLS.isEmpty());
        assertTrue(TCAgent.CALLS.toString(), TCAgent.CALLS.isEmpty());
        assertTrue(XNPlusApi.CALLS.toString(), XNPlusApi.CALLS.isEmpty());
    }

    @Test
    public void uuidAppearsOnceTheSdkIsInitialisedAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        // A second init must keep the uuid the first one produced.
        XNPlusConfigApi.getInstance().init(app);
        String uuid = ProjectXNPlusAPI.getInstance().getUuid();
        assertFalse(uuid.isEmpty());
        XNPlusConfigApi.getInstance().init(app);
        assertEquals(uuid, ProjectXNPlusAPI.getInstance().getUuid());
    }
}

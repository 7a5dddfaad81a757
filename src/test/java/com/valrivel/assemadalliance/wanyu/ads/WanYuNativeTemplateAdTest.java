/*
 * Checks two failure paths of a wanyu native ad started with MidasAdUtils.showMidasAd. A position
 * with an empty third field reports AD_LOAD_EMPTY. A position with an id, whose activity finishes
 * before idling, reports AD_RENDER_FAILED and leaves the container empty.
 */
package com.valrivel.assemadalliance.wanyu.ads;

import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.TestAds;
import com.valrivel.assemadbase.model.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WanYuNativeTemplateAdTest {

    @Test
    public void emptyAnswerIsLoadEmptyAndFailedRenderIsRenderFailed() {
        TestAds ads = new TestAds("empty,wanyu,,native", "full,wanyu,9001,native");
        MidasAdUtils.showMidasAd(ads.activity, "empty", ads.container, ads);
        TestAds.idle();
        assertEquals(Collections.singletonList("error " + ErrorCode.AD_LOAD_EMPTY.errorCode), ads.events);

        // Clearing the list means the next assertion sees only the second ad's events.
        ads.events.clear();
        MidasAdUtils.showMidasAd(ads.activity, "full", ads.container, ads);
        // The activity is finished before TestAds.idle runs the load.
        ads.activity.finish();
        TestAds.idle();
        assertEquals(Collections.singletonList("error " + ErrorCode.AD_RENDER_FAILED.errorCode), ads.events);
        assertEquals(0, ads.container.getChildCount());
    }
}

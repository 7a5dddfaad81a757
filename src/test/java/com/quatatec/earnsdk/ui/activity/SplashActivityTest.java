/*
 * Tests the splash screen's route to the next screen. startToMain and throughSplash launch the
 * splash, agree to the protocol when it is expected, grant permissions and take the next screen's
 * intent. HongbaoMainActivityTest uses both helpers. Further tests check the four tabs, that a
 * second start skips the protocol, that review mode still opens the main screen, and that refusing
 * twice sends the user home.
 */
package com.quatatec.earnsdk.ui.activity;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.ui.dialog.ProtocolGuideDialog;
import com.quatatec.earnsdk.ui.dialog.ProtocolKeepDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        startServer();
    }

    /** Starts the splash, agrees when the protocol shows, grants the permissions and returns the next screen. */
    static ActivityController<? extends Activity> startToMain(boolean expectProtocol) {
        // launchIntent from AppRunner starts the screen that throughSplash returned.
        return launchIntent(throughSplash(expectProtocol));
    }

    /** As startToMain, but gives the next screen's intent without starting it. */
    static Intent throughSplash(boolean expectProtocol) {
        SplashActivity splash = launch(SplashActivity.class, null).get();
        // The protocol dialog shows only when agreement has not been stored yet, so the flag must
        // match what the app remembers.
        assertEquals(expectProtocol, latestDialog() instanceof ProtocolGuideDialog);
        if (expectProtocol) tap(latestDialog().getWindow().getDecorView(), "同意");
        answerPermissions(splash, true);
        // Waits up to 20 seconds for the splash to start its next screen, which happens after
        // login.
        assertTrue(waitUntil(() -> nextScreen(splash) != null, 20000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void agreeingLeadsThroughLoginToTheFourTabs() {
        Activity main = startToMain(true).get();
        assertTrue(main instanceof HongbaoMainActivity);
        // The pager's adapter must hold exactly four pages.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        String screen = describe(main);
        for (String tab : new String[]{"大闯关", "红包群", "看视频", "我的"}) {
            assertTrue(screen, screen.contains(tab));
        }
    }

    @Test
    public void secondStartSkipsTheProtocol() {
        startToMain(true);
        // The first call stored the agreement, so the second expects no protocol dialog.
        assertTrue(startToMain(false).get() instanceof HongbaoMainActivity);
    }

    @Test
    public void aReviewBuildWithNoReviewScreenOfItsOwnOpensItsMainScreen() throws Exception {
        // The finally block clears the property and restarts the backend again, so later tests get
        // the normal mode.
        System.setProperty("server.review", "true");
        try {
            // The restart is what lets the backend read the property set above.
            TestBackend.whileDown(() -> null); // the backend comes back in review mode
            assertEquals(HongbaoMainActivity.class.getName(), throughSplash(true).getComponent().getClassName());
        } finally {
            System.clearProperty("server.review");
            TestBackend.whileDown(() -> null);
        }
    }

    @Test
    public void refusingTwiceLeavesForTheHomeScreen() {
        SplashActivity splash = launch(SplashActivity.class, null).get();
        ProtocolGuideDialog guide = (ProtocolGuideDialog) latestDialog();
        // The first refusal opens the keep dialog. Its first label returns to the guide, which
        // must still be showing.
        tap(guide.getWindow().getDecorView(), "不同意");
        assertTrue(latestDialog() instanceof ProtocolKeepDialog);
        tap(latestDialog().getWindow().getDecorView(), "再想想");
        assertTrue(guide.isShowing());
        tap(guide.getWindow().getDecorView(), "不同意");
        tap(latestDialog().getWindow().getDecorView(), "仍不同意");
        // After the final refusal the application starts the home screen, and the splash itself
        // starts nothing.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

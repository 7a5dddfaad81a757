/*
 * Checks that the main screen coming back from the background starts the hot-start splash.
 * Launching HongbaoMainActivity must start no other screen. Pausing, stopping, restarting and
 * resuming it must start HotStartActivity. That screen must then finish on its own within ten
 * seconds of real time while the main looper runs.
 */
package com.quatatec.earn;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quatatec.earnsdk.ui.activity.HongbaoMainActivity;
import com.quatatec.earnsdk.ui.activity.HotStartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EarnApplicationTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any test creates the Application.
        startServer();
    }

    @Test
    public void returningFromTheBackgroundShowsTheHotStartSplash() {
        ActivityController<HongbaoMainActivity> main = launch(HongbaoMainActivity.class, null);
        // Nothing has started at launch, so the splash seen below can only come from returning to
        // the foreground.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.pause().stop();
        main.restart().resume();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotStartActivity.class.getName(), intent.getComponent().getClassName());
        Activity hot = launchIntent(intent).get();
        // waitUntil keeps running the main looper, so delays inside the splash elapse in virtual
        // time.
        assertTrue(waitUntil(hot::isFinishing, 10000));
    }
}

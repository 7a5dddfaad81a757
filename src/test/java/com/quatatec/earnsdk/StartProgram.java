/*
 * Runs the program end to end as a new user and prints what each screen shows. The run covers the
 * splash and its protocol dialog, agreeing and granting the permission prompt, and the main
 * screen's tab bar. It then visits four tabs in turn, opens and dismisses the exit dialog with the
 * back key, and makes a trip to the background that brings up the hot-start splash. Each action is
 * printed as a "> " line and each screen's texts as an "== " line.
 */
package com.quatatec.earnsdk;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.earnsdk.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): starts the stand-in backend, then the program under
 * Robolectric, and goes on as a new user would, printing what each screen shows.
 * Run with {@code mvn -B test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void server() {
        startServer();
        // Prints the EARN_API_HOST system property as the backend address in use.
        System.out.println("backend: " + System.getProperty("EARN_API_HOST"));
    }

    private static void show(String what, String text) {
        // An empty description is printed as "(blank)" so a screen with no text still shows a
        // line.
        System.out.println("== " + what + ": " + (text.isEmpty() ? "(blank)" : text));
    }

    @Test
    public void run() {
        ActivityController<SplashActivity> splashController = launch(SplashActivity.class, null);
        SplashActivity splash = splashController.get();
        show("splash", describe(splash));
        Dialog protocol = latestDialog();
        show("protocol dialog", describe(protocol));
        System.out.println("> tap 同意");
        tap(protocol.getWindow().getDecorView(), "同意");
        // Grants every permission in the splash's last request and prints their names.
        System.out.println("> permission prompt (" + answerPermissions(splash, true) + "): allow");
        // Waits up to 20 s of real time for the splash to start a screen. nextScreen passes over
        // the permission prompt's intent, which has no component.
        waitUntil(() -> nextScreen(splash) != null, 20000);
        ActivityController<? extends Activity> mainController = follow(splash);
        // The splash is destroyed only after the main screen has been launched from its intent.
        splashController.pause().stop().destroy();
        Activity main = mainController.get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        show(main.getClass().getSimpleName() + " tabs", describe(main.findViewById(R.id.indicator)));
        show("tab " + pager.getCurrentItem(), describe(page(pager)));
        for (String tab : new String[]{"红包群", "看视频", "我的", "大闯关"}) {
            System.out.println("> tap tab " + tab);
            tap(main.findViewById(R.id.indicator), tab);
            // A condition that never holds simply runs the main looper for about a second of real
            // time, so the tab's page can load before it is described.
            waitUntil(() -> false, 1000);
            show("tab " + pager.getCurrentItem(), describe(page(pager)));
        }

        System.out.println("> back");
        // Sends a back key-down straight to the activity, as pressing the key would.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        show("exit dialog", describe(latestDialog()));
        System.out.println("> tap 再玩会");
        // Choosing to keep playing closes the exit dialog and leaves the main screen up.
        tap(latestDialog().getWindow().getDecorView(), "再玩会");

        System.out.println("> home, then back to the app");
        mainController.pause().stop();
        mainController.restart().resume();
        // The same background-and-return sequence as the hot-start test, which starts
        // HotStartActivity.
        Intent hotIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> hot = launchIntent(hotIntent);
        show(hot.get().getClass().getSimpleName(), describe(hot.get()));
        // The splash should finish by itself within 10 s. The next line prints whether it did
        // rather than failing.
        waitUntil(() -> hot.get().isFinishing(), 10000);
        show("hot-start splash closed by itself", String.valueOf(hot.get().isFinishing()));
        hot.pause().stop().destroy();
        show("back on tab " + pager.getCurrentItem(), describe(page(pager)));
    }

    /** The view of the pager's current page. */
    private static View page(ViewPager pager) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Waits up to 5 s for the fragment's view, since a page may not be created until the pager
        // reaches it.
        waitUntil(() -> fragment.getView() != null, 5000);
        return fragment.getView();
    }
}

package com.quatatec.earnsdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.http.HttpApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The challenge tab's tests: a new user logged in to the stand-in backend with its switches and ad
 * config, an activity to show things on, and waits that run the main looper's clock.
 */
public final class ChallengeSupport {

    public static FragmentActivity newUser() throws Exception {
        // Frames come only as the clock is run, so the page's endless animations cannot spin.
        ShadowChoreographer.setPaused(true);
        TestBackend.setUp();
        Answer<LoginInfo> login = new Answer<>();
        HttpApi.login(login);
        waitFor(() -> login.done);
        Answer<Boolean> switches = new Answer<>();
        HttpApi.getAppSwitch(switches);
        waitFor(() -> switches.done);
        HttpApi.requestAdConfigs();
        waitFor(() -> !AdConfigUtils.sAdConfigInfos.isEmpty());
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits until a dialog of this class is the latest one and showing. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.getClass() == type && d.isShowing();
        });
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Watches the rewarded video to its end: the ad stand-in verifies the reward when it closes. */
    public static void watchVideo() throws Exception {
        dialog(Dialog.class).dismiss();
    }

    /** Clicks after DoubleClickUtils' half second, which is kept across tests. */
    public static void slowClick(View view) throws Exception {
        Thread.sleep(600);
        view.performClick();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

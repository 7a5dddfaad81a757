/*
 * Checks the short-video tab's reward ring under Robolectric in a single test. It logs in, loads
 * ad configs, shortens the watch time GlobalInfoHelper.sVideoTime sets, and adds KuaishouFragment
 * to a plain activity marked visible. It then taps the ring until the red-envelope dialog opens,
 * opens it, dismisses the rewarded-video dialog that follows, and expects a reward dialog showing
 * exactly the gold the balance grew by. Last, it removes the fragment and checks that its progress
 * timer's Disposable was disposed.
 */
package com.quatatec.earnsdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.dialog.TimerRewardDialog;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class KuaishouFragmentTest {

    @Test
    public void fullWatchTimePaysTheRedEnvelopeTheBackendAnswersAndLeavingStopsTheTimer() throws Exception {
        TestBackend.setUp();
        HttpApi.login(null);
        TestBackend.waitFor(LoginHelper::isLogin);
        HttpApi.requestAdConfigs();
        // Waiting for this position means the ad configs the envelope needs have arrived.
        TestBackend.waitFor(() -> AdConfigUtils.getAdPosition("android_ksphb_spclick") != null);
        GlobalInfoHelper.sVideoTime = 2;
        // Balance before the envelope; the prize is read later as the difference from it.
        int goldBefore = GlobalInfoHelper.currentGold;

        KuaishouFragment fragment = new KuaishouFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is told it is visible, the hint a pager would give it.
        fragment.setUserVisibleHint(true);

        // Until the ring is full a tap opens nothing; then it opens the video red envelope.
        View progress = activity.findViewById(R.id.flProgress);
        progress.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenRedDialog);
        TestBackend.waitFor(() -> {
            // Each poll taps again, so the wait ends with the first tap after the ring has filled.
            progress.performClick();
            return ShadowDialog.getLatestDialog() instanceof OpenRedDialog;
        });

        // Opening it plays the reward video; watched to the end, the backend pays the prize.
        ShadowDialog.getLatestDialog().findViewById(R.id.clOpen).performClick();
        // Opening swaps the envelope dialog for the rewarded video's dialog; dismissing that
        // stands for watching it to the end.
        TestBackend.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof OpenRedDialog));
        ShadowDialog.getLatestDialog().dismiss();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimerRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        int paid = GlobalInfoHelper.currentGold - goldBefore;
        assertTrue(paid > 0);
        // The shown prize must equal the balance change, e.g. a 120 gold increase must read
        // "+120金币".
        assertEquals("+" + paid + "金币", ((TextView) reward.findViewById(R.id.tvPrizeNum)).getText().toString());

        // leaving the page stops its timer
        Disposable timer = ReflectionHelpers.getField(fragment, "disposableProgress");
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(timer.isDisposed());
    }
}

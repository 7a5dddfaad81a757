/*
 * Runs the guess-envelope dialog under Robolectric against the backend that HttpApi reaches, for a
 * freshly created user. The first test claims the first envelope through its video. It then checks
 * three things: the dialog closes, the listener confirms, and the gold grows by the payout. The
 * second test removes one ad position's config, then checks that auto mode unlocks its controls
 * again. redList is shared by both tests and polls the mReds field, which its callback fills.
 * tearDown stops WebSocketUtils after every test.
 */
package com.quatatec.earnsdk.ui.hongbao;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.slowClick;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static com.quatatec.earnsdk.ui.ChallengeSupport.watchVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.entity.HongbaoInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessHongBaoDialogTest {

    private boolean mConfirmed;
    private List<HongbaoInfo> mReds;

    /**
     * mReds is reset first, so the waitFor condition can only turn true when this request's
     * onSuccess stores a list. onFailure stores nothing, so a failed request leaves the condition
     * false.
     */
    private List<HongbaoInfo> redList() throws Exception {
        mReds = null;
        HttpApi.getRedList(new ApiCallback<List<HongbaoInfo>>() {
            @Override
            public void onSuccess(List<HongbaoInfo> data) {
                mReds = data;
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
            }
        });
        waitFor(() -> mReds != null);
        return mReds;
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void aReadyEnvelopeIsClaimedAfterItsVideoAndStartsItsCountdown() throws Exception {
        android.app.Activity activity = ChallengeSupport.newUser();
        List<HongbaoInfo> reds = redList();
        // The test relies on the backend's first envelope starting with no time remaining.
        assertEquals(0, reds.get(0).timeRemaining);
        // JUnit builds a new instance for each test, so mConfirmed starts false here and only this
        // listener's onConfirm sets it.
        GuessHongBaoDialog grid = new GuessHongBaoDialog(activity, reds, reds.size(), new OnDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                mConfirmed = true;
            }

            @Override
            public void onClose(BaseDialog dialog) {
            }
        });
        grid.show();
        RecyclerView recycler = grid.findViewById(R.id.recyclerView);
        // Clicking needs the recycler to have laid out one child per envelope, otherwise
        // getChildAt(0) returns null.
        waitFor(() -> recycler.getChildCount() == reds.size());
        // The gold is read before the claim, so the later check is relative to whatever balance
        // the new user starts with.
        int gold = GlobalInfoHelper.currentGold;

        slowClick(recycler.getChildAt(0));
        watchVideo();
        JjcyCommonDialog done = dialog(JjcyCommonDialog.class);
        assertFalse(grid.isShowing());
        assertTrue(mConfirmed);
        // the first envelope holds 30 gold in the backend's list
        assertEquals("金币+30", text(done, R.id.gold));
        assertEquals(gold + 30, GlobalInfoHelper.currentGold);
        // The list is fetched again rather than read from reds, so the positive countdown must
        // come from the backend.
        assertTrue(redList().get(0).timeRemaining > 0);
    }

    @Test
    public void autoModeEndsAndUnlocksTheDialogWhenTheVideoFailsToLoad() throws Exception {
        android.app.Activity activity = ChallengeSupport.newUser();
        List<HongbaoInfo> reds = redList();
        // removeIf drops every config entry with this position, before the dialog is created.
        AdConfigUtils.sAdConfigInfos.removeIf(info -> "android_cgchb_spclick".equals(info.getAdPosition()));
        // The listener is null here, so the auto-mode path runs without any OnDialogListener.
        GuessHongBaoDialog grid = new GuessHongBaoDialog(activity, reds, reds.size(), null);
        grid.show();
        View auto = grid.findViewById(R.id.cbRedAuto);
        waitFor(auto::isAttachedToWindow);

        slowClick(auto);
        // a ready envelope: auto mode asks for its video and locks the controls
        assertFalse(auto.isEnabled());
        // The controls lock on the click and are expected to re-enable only after the video
        // request fails.
        waitFor(auto::isEnabled);
        assertFalse(auto.isSelected());
        assertTrue(grid.findViewById(R.id.ivGuessRed).isEnabled());
    }
}

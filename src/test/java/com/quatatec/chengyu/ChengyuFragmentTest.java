/*
 * Robolectric tests of the idiom quiz screen against the backend's scripted questions. Each test
 * opens the fragment for a new user and picks an answer by the text held in its view's tag. It
 * then follows the claim, fail or revive dialog through to the next question. Either of the two
 * answer views may hold a given answer, so the views are looked up by tag rather than by position.
 * WebSocketUtils is stopped after every test.
 */
package com.quatatec.chengyu;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.slowClick;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static com.quatatec.earnsdk.ui.ChallengeSupport.watchVideo;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quatatec.earn.R;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyFailDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyReceiverDialog;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChengyuFragmentTest {

    private TextView mAnswer1;
    private TextView mAnswer2;

    /** Opens the quiz on the backend's first question, 一心一意 against 一心二意, 30 gold. */
    private void open() throws Exception {
        FragmentActivity activity = ChallengeSupport.newUser();
        ChengyuFragment fragment = new ChengyuFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mAnswer1 = fragment.getView().findViewById(R.id.tvAnswer1);
        mAnswer2 = fragment.getView().findViewById(R.id.tvAnswer2);
        // The tag stays null until a question has been shown, so this waits for the backend's
        // first answer.
        waitFor(() -> mAnswer1.getTag() != null);
    }

    private TextView answer(String name) {
        // Any name that is not mAnswer1's tag maps to mAnswer2. That is why waitForQuestion checks
        // the tags of both views it finds.
        return name.equals(mAnswer1.getTag()) ? mAnswer1 : mAnswer2;
    }

    private void waitForQuestion(String correct, String wrong) throws Exception {
        // For example, ("画蛇添足", "画龙点睛") holds only once one view shows each; a view still showing
        // the old question fails the check.
        waitFor(() -> answer(correct).getTag().equals(correct) && answer(wrong).getTag().equals(wrong));
    }

    /** A wrong answer reloads its question at once; waits for that, so it cannot land after the next one. */
    private void waitForReload() throws Exception {
        // Clearing the tag first means the wait ends only when the question is set again, not on
        // the failed question's leftover tag.
        mAnswer1.setTag(null);
        waitFor(() -> mAnswer1.getTag() != null);
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void aRightAnswerShowsTheClaimAndTheClaimAddsTheBackendsGold() throws Exception {
        open();
        // Read after open, so the later comparisons count only this claim: 30 doubled to 60 here,
        // and 30 in the no-video test.
        int gold = GlobalInfoHelper.currentGold;
        answer("一心一意").performClick();
        JjcyReceiverDialog claim = dialog(JjcyReceiverDialog.class);
        assertEquals("最高可得金币+30", text(claim, R.id.gold));

        // the question offers the doubled claim behind a video
        slowClick(claim.findViewById(R.id.ok));
        watchVideo();
        JjcyCommonDialog done = dialog(JjcyCommonDialog.class);
        assertEquals("金币+60", text(done, R.id.gold));
        assertEquals(gold + 60, GlobalInfoHelper.currentGold);
        waitForQuestion("画蛇添足", "画龙点睛");
    }

    @Test
    public void aVideoThatFailsToLoadGivesTheNormalClaimAndEndsTheRevive() throws Exception {
        open();
        // Removing the ad configs whose positions match this pattern leaves no video to load for
        // the claim or the revive.
        AdConfigUtils.sAdConfigInfos.removeIf(info -> info.getAdPosition().matches("android_(cgjlfb|cgsbfh)_splclick"));
        int gold = GlobalInfoHelper.currentGold;
        answer("一心一意").performClick();
        slowClick(dialog(JjcyReceiverDialog.class).findViewById(R.id.ok));
        assertEquals("金币+30", text(dialog(JjcyCommonDialog.class), R.id.gold));
        assertEquals(gold + 30, GlobalInfoHelper.currentGold);
        waitForQuestion("画蛇添足", "画龙点睛");

        // the revive without its video goes on as a close would: the next question
        answer("画龙点睛").performClick();
        JjcyFailDialog fail = dialog(JjcyFailDialog.class);
        waitForReload();
        slowClick(fail.findViewById(R.id.revive));
        // Reaching the third question shows that the revive moved on rather than replaying the
        // failed one.
        waitForQuestion("守株待兔", "守株待鸟");
    }

    @Test
    public void aWrongAnswerShowsTheFailDialogAndItsNextButtonTheNextQuestion() throws Exception {
        open();
        answer("一心二意").performClick();
        JjcyFailDialog fail = dialog(JjcyFailDialog.class);
        waitForReload();
        // A plain click here is enough to move on without any video.
        fail.findViewById(R.id.next).performClick();
        waitForQuestion("画蛇添足", "画龙点睛");
    }
}

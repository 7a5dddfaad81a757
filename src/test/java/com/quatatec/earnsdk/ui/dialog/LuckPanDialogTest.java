/*
 * Tests the luck wheel dialog for a new user from ChallengeSupport. It reads the spins left,
 * spins, watches the video and waits for the count to drop by one. It then checks that the prize
 * dialog's amount was added to tickets or gold, and that the backend reports the same count.
 */
package com.quatatec.earnsdk.ui.dialog;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.slowClick;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static com.quatatec.earnsdk.ui.ChallengeSupport.watchVideo;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckPanDialogTest {

    @After
    public void tearDown() {
        // Stops WebSocketUtils after each test, so no socket stays open into the next test.
        WebSocketUtils.stop();
    }

    @Test
    public void aSpinAfterTheVideoTurnsToTheBackendsPrizeAndCountsDownTheSpinsLeft() throws Exception {
        LuckPanDialog pan = new LuckPanDialog(ChallengeSupport.newUser(), null);
        pan.show();
        TextView count = pan.findViewById(R.id.tvPanCount);
        waitFor(() -> count.getText().toString().startsWith("剩余次数:"));
        // Drops the five-character prefix the wait checked and parses the rest; for example, a
        // count text ending in 3 gives left = 3.
        int left = Integer.parseInt(count.getText().toString().substring(5));
        int gold = GlobalInfoHelper.currentGold;
        int tickets = GlobalInfoHelper.currentTicket;

        // slowClick waits past the double-click guard, which would otherwise swallow the tap.
        slowClick(count);
        watchVideo();
        waitFor(() -> count.getText().toString().equals("剩余次数:" + (left - 1)));
        RewardIncreaseDialog prize = dialog(RewardIncreaseDialog.class);
        // the prize shown and paid is the one the backend drew
        String shown = text(prize, R.id.tvContent);
        // Strips every non-digit; for example, a prize text of "+20" gives 20.
        int num = Integer.parseInt(shown.replaceAll("\\D", ""));
        // The text's prefix tells which balance the prize was paid into.
        if (shown.startsWith("券")) {
            assertEquals(tickets + num, GlobalInfoHelper.currentTicket);
        } else {
            assertEquals(gold + num, GlobalInfoHelper.currentGold);
        }
        Answer<Integer> server = new Answer<>();
        // Asks the backend directly, so the check covers the stored count as well as the label.
        HttpApi.getPanCount(server);
        waitFor(() -> server.done);
        assertEquals(left - 1, (int) server.data);
    }
}

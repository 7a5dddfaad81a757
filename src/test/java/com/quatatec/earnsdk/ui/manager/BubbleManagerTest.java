/*
 * Runs BubbleManager with five item_bubble views placed in a plain LinearLayout. The test requests
 * bubble data from the backend, then claims the first bubble: a click, its video, and the receive
 * dialog's confirm. It then checks the payout dialog, the gold balance, the timer background and
 * the countdown text.
 */
package com.quatatec.earnsdk.ui.manager;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static com.quatatec.earnsdk.ui.ChallengeSupport.watchVideo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.ui.dialog.RewardReceiveDialog;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleManagerTest {

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void aReadyBubblePaysOutAfterItsVideoAndStartsItsCooldown() throws Exception {
        Activity activity = ChallengeSupport.newUser();
        LinearLayout row = new LinearLayout(activity);
        activity.setContentView(row);
        BubbleManager manager = new BubbleManager();
        for (int i = 0; i < 5; i++) {
            // Inflating with attachToRoot false, then calling addView, gives each bubble the row's
            // layout params. Each view is also registered with the manager in row order.
            View bubble = activity.getLayoutInflater().inflate(R.layout.item_bubble, row, false);
            row.addView(bubble);
            manager.addBubbleView(bubble);
        }
        View first = row.getChildAt(0);
        TextView desc = first.findViewById(R.id.tvBubbleDesc);
        manager.requestBubbleData();
        // the backend's first bubble: 20 gold, ready, a 60 s cooldown
        waitFor(() -> first.getVisibility() == View.VISIBLE);
        assertEquals("20", desc.getText().toString());
        int gold = GlobalInfoHelper.currentGold;

        first.performClick();
        watchVideo();
        RewardReceiveDialog receive = dialog(RewardReceiveDialog.class);
        // The receive dialog must be confirmed to reach the payout dialog.
        receive.findViewById(R.id.tvConfirm).performClick();
        JjcyCommonDialog done = dialog(JjcyCommonDialog.class);
        assertEquals("金币+20", text(done, R.id.gold));
        assertEquals(gold + 20, GlobalInfoHelper.currentGold);
        // getCreatedFromResId reports the resource that the background drawable was loaded from.
        assertEquals(R.drawable.bg_bubble_timer, shadowOf(first.getBackground()).getCreatedFromResId());
        // Take a 60 s cooldown: it reads "00:5" only after at least one second has passed (for
        // example 00:59), so this waits for the countdown to tick.
        waitFor(() -> desc.getText().toString().startsWith("00:5"));
    }
}

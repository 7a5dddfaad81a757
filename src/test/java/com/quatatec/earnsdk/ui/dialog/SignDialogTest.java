/*
 * Tests signing in through SignDialog for a new user. The dialog waits until the sign button
 * offers a sign, taps it and watches the video. The success dialog must show 50 gold paid into
 * GlobalInfoHelper.currentGold. Today's slot must then read as signed, both right away and after
 * the list reloads.
 */
package com.quatatec.earnsdk.ui.dialog;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static com.quatatec.earnsdk.ui.ChallengeSupport.watchVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {

    private static int image(ImageView view) {
        // Returns 0 when the view has no drawable, otherwise the resource id the drawable was
        // created from. This lets the waits compare images by id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void signingTodayAfterTheVideoPaysTheDaysGoldAndMarksToday() throws Exception {
        SignDialog signDialog = new SignDialog(ChallengeSupport.newUser(), null);
        signDialog.show();
        ImageView action = signDialog.findViewById(R.id.ivSignAction);
        // The button switches to the can-sign image only once the sign list has loaded.
        waitFor(() -> image(action) == R.drawable.btn_sign_can);
        int gold = GlobalInfoHelper.currentGold;

        action.performClick();
        watchVideo();
        JjcyCommonDialog done = dialog(JjcyCommonDialog.class);
        // a new user's first day: 50 gold in the backend's sign list
        assertEquals("签到成功", text(done, R.id.title));
        assertEquals("金币+50", text(done, R.id.gold));
        assertEquals(gold + 50, GlobalInfoHelper.currentGold);

        done.findViewById(R.id.ok).performClick();
        // the success dialog's button redraws today's slot as signed: no second sign
        assertEquals(R.drawable.btn_sign_not, image(action));
        // Once today is signed the button must have no click listener, so a second tap does
        // nothing.
        assertFalse(action.hasOnClickListeners());
        // Reloads the list from the backend to show that the signed state comes from the server
        // and not only from the button's redraw.
        signDialog.initSignList();
        waitFor(() -> image(action) == R.drawable.btn_sign_not);
        View today = signDialog.findViewById(R.id.itemSign1).findViewById(R.id.clSign);
        // The first item's background must be the signed one.
        assertEquals(R.drawable.bg_has_sign, shadowOf(today.getBackground()).getCreatedFromResId());
    }
}

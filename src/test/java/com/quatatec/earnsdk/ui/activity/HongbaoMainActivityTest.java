package com.quatatec.earnsdk.ui.activity;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.ui.dialog.ExitAdDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HongbaoMainActivityTest {

    @BeforeClass
    public static void server() {
        startServer();
    }

    @Test
    public void backShowsTheExitDialog() {
        HongbaoMainActivity main = launch(HongbaoMainActivity.class, null).get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(latestDialog() instanceof ExitAdDialog);
        tap(latestDialog().getWindow().getDecorView(), "再玩会");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(latestDialog().getWindow().getDecorView(), "直接退出");
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginTheBackendForgotIsRenewed() throws Exception {
        Activity main = SplashActivityTest.startToMain(true);
        String token = LoginHelper.getToken();
        TestBackend.whileDown(() -> null);
        // the next calls are refused: the app logs in again, once, and without WeChat asks for it
        tap(main.findViewById(R.id.indicator), "红包群");
        assertTrue(waitUntil(main::isFinishing, 30000));
        assertEquals(WeChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(token, LoginHelper.getToken());
        // reopened (with the balance it held in memory gone), the app loads the balance and groups
        GlobalInfoHelper.currentGold = 0;
        GlobalInfoHelper.currentCash = null;
        Activity again = SplashActivityTest.startToMain(false);
        assertTrue(waitUntil(() -> {
            TextView balance = again.findViewById(R.id.tvCurrentGold);
            return balance != null && balance.getText().toString().equals("0.31") && describe(again).contains("亲友团");
        }, 30000));
    }
}

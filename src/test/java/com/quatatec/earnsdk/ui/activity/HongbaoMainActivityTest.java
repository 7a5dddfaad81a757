package com.quatatec.earnsdk.ui.activity;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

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
}

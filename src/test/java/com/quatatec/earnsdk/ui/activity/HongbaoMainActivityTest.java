/*
 * Tests the red-envelope main screen under Robolectric against the TestBackend server, which is
 * started once for the class. The tests cover the back key's exit dialog, one renewal of a login
 * the backend has lost, opening a tab asked for at start, calendar reminders written at each
 * start, and variant 4's wheel and mine pages. AppRunner's helpers launch activities, tap views by
 * their text and wait on conditions. logIn signs a user in before a test needs one. The nested
 * Calendar provider keeps reminder rows in an in-memory SQLite database so the test can count
 * them. The tests share static state in LoginHelper, GlobalInfoHelper, AppConfig.sAppName and
 * Calendar's fields.
 */
package com.quatatec.earnsdk.ui.activity;

import static com.quatatec.earnsdk.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.NoticeListItem;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;
import com.quatatec.earnsdk.ui.dialog.ExitAdDialog;
import com.quatatec.earnsdk.ui.fragment.MineFragment;
import com.quatatec.earnsdk.ui.fragment.PanWebFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HongbaoMainActivityTest {

    /**
     * Runs once before any test in the class, so every test talks to the same running server.
     */
    @BeforeClass
    public static void server() {
        startServer();
    }

    /**
     * Resets the backend, sends a login and waits on LoginHelper.isLogin. The Answer passed in is
     * never awaited, so LoginHelper's state alone decides when the login is done.
     */
    private static void logIn() throws Exception {
        TestBackend.setUp();
        HttpApi.login(new TestBackend.Answer<LoginInfo>());
        TestBackend.waitFor(LoginHelper::isLogin);
    }

    @Test
    public void backShowsTheExitDialog() {
        HongbaoMainActivity main = launch(HongbaoMainActivity.class, null).get();
        // The first back press must show the exit dialog instead of finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(latestDialog() instanceof ExitAdDialog);
        // Tapping the first label closes the dialog and keeps the activity. The second back press
        // and the other label are what finish it.
        tap(latestDialog().getWindow().getDecorView(), "再玩会");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(latestDialog().getWindow().getDecorView(), "直接退出");
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginTheBackendForgotIsRenewedOnceWhetherTheAppIsOpenOrReopened() throws Exception {
        // A one-element array lets the anonymous subscriber add to the count from inside. Each
        // message with code 10004 counts as one renewal.
        int[] renewals = {0};
        EventBusUtils.register(new Object() {
            void onReceiveEvent(EventMessage message) {
                if (message.getCode() == 10004) renewals[0]++;
            }
        });
        // Passing true expects the protocol dialog, which shows only on a first start, so this is
        // a fresh install.
        ActivityController<? extends Activity> open = SplashActivityTest.startToMain(true);
        // Kept so the test can check that the renewal issued a different token.
        String token = LoginHelper.getToken();
        // the backend restarts under the open app: the group list's calls are refused together
        TestBackend.whileDown(() -> null);
        // Opening the group-list tab sends several calls at once to the restarted backend, and all
        // of them are refused.
        tap(open.get().findViewById(R.id.indicator), "红包群");
        signInWithTheOneWeChatScreen(open.get());
        // Exactly one renewal happens even though several calls were refused.
        assertEquals(1, renewals[0]);
        assertNotEquals(token, LoginHelper.getToken());
        // the user leaves, the backend restarts again, and the user reopens the app: the main
        // screen's first calls are refused before its tabs are made
        open.destroy();
        TestBackend.whileDown(() -> null);
        // Only create is run, so the main screen's first calls go out and are refused before start
        // and resume build its tabs.
        ActivityController<HongbaoMainActivity> reopened = Robolectric.buildActivity(HongbaoMainActivity.class, SplashActivityTest.throughSplash(false)).create();
        // The condition never holds, so this only lets a second of the clock pass for the refused
        // calls to answer.
        waitUntil(() -> false, 1000);
        signInWithTheOneWeChatScreen(reopened.start().postCreate(null).resume().visible().get());
        // The count is now 2: one renewal for each restart.
        assertEquals(2, renewals[0]);
        // reopened (with the balance it held in memory gone), the app loads the balance and groups
        GlobalInfoHelper.currentGold = 0;
        GlobalInfoHelper.currentCash = null;
        Activity again = SplashActivityTest.startToMain(false).get();
        assertTrue(waitUntil(() -> {
            TextView balance = again.findViewById(R.id.tvCurrentGold);
            return balance != null && balance.getText().toString().equals("0.31") && describe(again).contains("亲友团");
        }, 30000));
        // once the 10004 handler has cleared the login, a call refused for carrying no token renews nothing
        LoginHelper.clearLoginInfo();
        TestBackend.Answer<NoticeListItem> unread = new TestBackend.Answer<>();
        HttpApi.getUnreadMsgList(unread);
        assertTrue(waitUntil(() -> unread.done, 30000));
        // With no token the backend answers 401, and this time no renewal follows.
        assertEquals("401", unread.code);
        assertEquals(2, renewals[0]);
    }

    /** Waits until the main screen has made way for WeChat sign-in and every refused call has answered, then signs in on the one sign-in screen started. */
    private static void signInWithTheOneWeChatScreen(Activity main) {
        // The main screen finishes once it has handed over to sign-in.
        assertTrue(waitUntil(main::isFinishing, 30000));
        // Another three seconds pass with a condition that never holds, so late refusals can
        // answer and any extra sign-in screen would have been started before the count.
        waitUntil(() -> false, 3000);
        List<Intent> weChat = new ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so the loop drains every
        // screen started so far and stops at null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(WeChatActivity.class.getName())) weChat.add(i);
        }
        // Several refused calls must still lead to only one sign-in screen.
        assertEquals(1, weChat.size());
        WeChatActivity signIn = launch(WeChatActivity.class, weChat.get(0)).get();
        signIn.findViewById(R.id.tvLogin).performClick();
        assertTrue(waitUntil(signIn::isFinishing, 30000));
    }

    @Test
    public void aTabAskedForAtStartAndTheRedEnvelopeShortcutOpenTheirTabs() {
        // The position extra is passed as the string "3", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HongbaoMainActivity.class).putExtra("position", "3");
        HongbaoMainActivity main = launch(HongbaoMainActivity.class, intent).get();
        assertTrue(waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 3, 5000));
        View shortcut = main.findViewById(R.id.hongbaoView);
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        shortcut.performClick();
        // Clicking the shortcut moves the pager to item 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aSecondStartAddsNoSecondCopyOfTheBackendsReminders() throws Exception {
        // Registers Calendar under CalendarContract.AUTHORITY, so the app's calendar reads and
        // writes reach the in-memory tables.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        logIn();
        // the main screen and its challenge tab each fetch the reminders at every start
        launch(HongbaoMainActivity.class, null);
        // Waits for the two calendar lookups of the first start; two events are then stored.
        assertTrue(waitUntil(() -> Calendar.writes >= 2, 30000));
        assertEquals(2, Calendar.events());
        launch(HongbaoMainActivity.class, null);
        // The second start brings the lookups to 4, yet the event count stays at 2, so nothing was
        // inserted twice.
        assertTrue(waitUntil(() -> Calendar.writes >= 4, 30000));
        assertEquals(2, Calendar.events());
    }

    @Test
    public void variantFourShowsTheWheelPageAndTheMinePage() throws Exception {
        logIn();
        // Set after logIn and before launch, because the main screen reads the variant when it
        // builds its pages.
        AppConfig.sAppName = 4;
        HongbaoMainActivity main = launch(HongbaoMainActivity.class, null).get();
        View wheel = page(main, PanWebFragment.class);
        assertTrue(describe(wheel).contains("[page " + CommConstants.YAO_JIANG_URL + "]"));
        // The wheel page's WebView must carry a CommonJsInterface registered under the name
        // "native".
        assertTrue(shadowOf(webView(wheel)).getJavascriptInterface("native") instanceof CommonJsInterface);
        View mine = page(main, MineFragment.class);
        assertEquals("ID:" + LoginHelper.getUserInfo().userId, ((TextView) mine.findViewById(R.id.tvId)).getText().toString());
        assertEquals("¥" + GlobalInfoHelper.getAllMoney(), ((TextView) mine.findViewById(R.id.tvMoney)).getText().toString());
    }

    /** The tab's page once the pager has made it. */
    private static View page(HongbaoMainActivity main, Class<?> type) {
        // A one-element array so the lambda can store its match.
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            // Each pass scans all fragments and keeps the last one of the exact class whose view
            // exists. If the wait times out, page[0] stays null and getView below throws a
            // NullPointerException.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        }, 30000);
        return page[0].getView();
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The phone's calendar, its tables in memory; counts the writes (each looks up its calendar first). */
    public static class Calendar extends ContentProvider {
        /**
         * Both fields are static so the test can read them without the provider instance. onCreate
         * resets them each time the provider is set up.
         */
        static SQLiteDatabase db;
        static int writes;

        static long events() {
            return DatabaseUtils.queryNumEntries(db, "events");
        }

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database that is gone when it is released.
            db = SQLiteDatabase.create(null);
            writes = 0;
            // Most columns carry no type, so SQLite stores whatever values the app writes into
            // them.
            db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name, account_name, account_type,"
                    + " calendar_displayName, visible, calendar_access_level, ownerAccount, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id, title TEXT, description, dtstart INTEGER, dtend,"
                    + " hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only lookups on the calendars table are counted; per the class comment, each write
            // looks up its calendar first.
            if (uri.getLastPathSegment().equals("calendars")) writes++;
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI. A failed insert gives -1 from db.insert.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted, so events() counts every insert made since onCreate.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Each test builds its own FragmentActivity host after TestBackend.setUp. The tests stand in for
 * the page by calling the bridge's methods directly, then read the outcome from Robolectric
 * shadows: the loaded URL, the evaluated JavaScript, started intents and the dialog's state. Back
 * navigation is tested on history entries the test pushes itself.
 */
package com.quatatec.earnsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 pages: a page of the stand-in backend in BaseWebDialog (through SimpleWebDialog) and in
 * SimpleWebActivity, and the page's calls to the "native" bridge. Robolectric's WebView runs no
 * JavaScript, so the test calls the registered bridge object as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebDialogTest {

    /**
     * Event codes received while the test is registered with EventBusUtils, in arrival order.
     */
    private final List<Integer> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    public void onReceiveEvent(EventMessage message) {
        mEvents.add(message.getCode());
    }

    private static CommonJsInterface bridge(WebView webView) {
        // Fetches the object that the code under test registered under the name native. The cast
        // fails if an object of another type is there.
        return (CommonJsInterface) shadowOf(webView).getJavascriptInterface("native");
    }

    @Test
    public void dialogOpensBackendPageAndPageCallsReachIt() throws Exception {
        // Confirms the backend serves the wallet URL before any dialog loads it, so a failure here
        // points at the backend and not at the dialog.
        HttpURLConnection page = (HttpURLConnection) new URL(CommConstants.WALLET_URL).openConnection();
        assertEquals(200, page.getResponseCode());
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleWebDialog dialog = new SimpleWebDialog(activity, CommConstants.WALLET_URL, null, 1);
        dialog.show();
        assertEquals(CommConstants.WALLET_URL, shadowOf(dialog.getWebView()).getLastLoadedUrl());

        // Registered only around the bridge call. The finally unregisters even when the call
        // throws, so this instance is not left subscribed.
        EventBusUtils.register(this);
        try {
            // skipNative(2): the wheel event for the home page, then the page closes its host.
            bridge(dialog.getWebView()).skipNative(2);
        } finally {
            EventBusUtils.unregister(this);
        }
        // The first event received must carry code 10006, and the same call must close the dialog.
        assertEquals(10006, (int) mEvents.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void walletOpenedWithItsCloseControlClosesByIt() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleWebDialog plain = new SimpleWebDialog(activity, CommConstants.WALLET_URL, null, 1);
        plain.show();
        // Without the fifth argument the close control is GONE; with true it is shown, and a click
        // on it dismisses the dialog.
        assertEquals(View.GONE, plain.findViewById(R.id.ivClose).getVisibility());
        SimpleWebDialog dialog = new SimpleWebDialog(activity, CommConstants.WALLET_URL, null, 1, true);
        dialog.show();
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backReturnsToTheFirstPageThenClosesTheWallet() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleWebDialog dialog = new SimpleWebDialog(activity, CommConstants.WALLET_URL, null, 1);
        dialog.show();
        // the history a WebView keeps as the wallet page opens a second page
        shadowOf(dialog.getWebView()).pushEntryToHistory(CommConstants.WALLET_URL);
        dialog.loadUrl(CommConstants.TASK_LIST_URL);
        shadowOf(dialog.getWebView()).pushEntryToHistory(CommConstants.TASK_LIST_URL);
        // The first back steps to the wallet page and keeps the dialog open; the second, with the
        // wallet as the first page, closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(CommConstants.WALLET_URL, dialog.getWebView().getOriginalUrl());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageOpensAnotherPageInSimpleWebActivityWhichItCanClose() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CommonJsInterface(activity, null, null).skipNativeH5(CommConstants.INVITE_URL, "邀请");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // skipNativeH5 must start SimpleWebActivityAgree, and the URL and title travel in that
        // intent.
        assertEquals(SimpleWebActivityAgree.class.getName(), started.getComponent().getClassName());

        // Builds the activity from the intent that was actually started, so the title and URL are
        // checked as they were passed.
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivityAgree.class, started).setup().get();
        assertEquals("邀请", web.getTitle().toString());
        assertEquals(CommConstants.INVITE_URL, shadowOf(web.mAgentWeb.getWebView()).getLastLoadedUrl());
        // close on the page's bridge must finish the activity that hosts it.
        bridge(web.mAgentWeb.getWebView()).close();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aVideoThatFailsToLoadTellsThePageItClosed() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only queues an intent on the launching activity's shadow; building from that
        // intent runs the page activity.
        SimpleWebActivity.start(activity, CommConstants.TASK_LIST_URL, "任务");
        WebView page = Robolectric.buildActivity(SimpleWebActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().mAgentWeb.getWebView();
        // a position the ad config does not hold fails to load
        bridge(page).showVideoAd("none");
        // The load failure is reported through the main looper, so the page's callback appears
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is told of the close through onVideoClose with '0'.
        assertEquals("onVideoClose('0')", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageSharesItsLinkToWeChat() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // share with type 1 must start an ACTION_SEND intent with the title as the subject and the
        // text and link joined by a newline.
        new CommonJsInterface(activity, null, null).share(1, "邀请", "一起来答题", CommConstants.INVITE_URL);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("邀请", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起来答题\n" + CommConstants.INVITE_URL, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}

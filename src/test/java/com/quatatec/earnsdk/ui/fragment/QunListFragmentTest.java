/*
 * Tests the group-list tab and the screens its rows open under Robolectric. setUp hosts
 * QunListFragment in a plain activity and waits until the list ends with the system-message row.
 * Helpers drive the main looper in waitFor, bind rows off-screen to read their texts, tap rows
 * with real touch events, and build the started activities from the captured intents. Group
 * messages are brought on by closing or reconnecting the JWebSocketClient singleton, since each
 * new connection gets the backend's next message. Red packets go through their dialog, a
 * rewarded-video dialog that is dismissed, and AdvertisingIncentiveActivity, whose shown prize is
 * compared with the balance change. Stored unread counts, MsgDaoManager records and the socket
 * carry state between steps.
 */
package com.quatatec.earnsdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.entity.CommonMsgRecord;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.NoticeListItem;
import com.quatatec.earnsdk.entity.QunItemInfo;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.socket.JWebSocketClient;
import com.quatatec.earnsdk.socket.WebSocketUtils;
import com.quatatec.earnsdk.ui.activity.AdvertisingIncentiveActivity;
import com.quatatec.earnsdk.ui.activity.CommonGroupActivity;
import com.quatatec.earnsdk.ui.activity.FamilyChatActivity;
import com.quatatec.earnsdk.ui.activity.SameCityActivity;
import com.quatatec.earnsdk.ui.activity.SysMsgActivity;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.adapter.ChatMsgAdapter;
import com.quatatec.earnsdk.ui.adapter.QunListAdapter;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Tab 1 as a new user meets it: the group list from the stand-in backend, the family chat and its
 * red envelope, the same-city and system-message screens.
 */
@RunWith(RobolectricTestRunner.class)
public class QunListFragmentTest {

    private AppCompatActivity mHost;
    private QunListFragment mFragment;

    @Before
    public void setUp() throws Exception {
        TestBackend.setUp();
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mFragment = new QunListFragment();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        // The list is ready once its last row is the notice row, which is added after the groups.
        waitFor(() -> adapter().getItemCount() > 0 && adapter().getItemData(adapter().getItemCount() - 1) instanceof NoticeListItem);
    }

    private QunListAdapter adapter() {
        // Reads the fragment's recyclerView field directly and assumes its adapter is a
        // QunListAdapter.
        return (QunListAdapter) mFragment.recyclerView.getAdapter();
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 15 s of wall time; each round moves the looper's clock 100 ms and sleeps 5
        // ms so background network threads can answer, and a final check fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }

    /** The text a row shows in the given view. */
    private static String rowText(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A fresh holder is created and bound for the position, so rows that are not on screen can
        // be read too; a hidden text view counts as "".
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView textView = holder.itemView.findViewById(viewId);
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : "";
    }

    static void tapRow(XRecyclerView recyclerView, int position) throws Exception {
        tapRow(recyclerView, position, () -> { });
    }

    /** Taps the row the way a finger does, the list changing as the finger goes down. */
    static void tapRow(XRecyclerView recyclerView, int position, Runnable meanwhile) throws Exception {
        // a second tap soon after the first would count as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row may be off screen, so it is scrolled to and waited for until the layout manager
        // has a view for it.
        recyclerView.scrollToPosition(position);
        waitFor(() -> recyclerView.getLayoutManager().findViewByPosition(position) != null);
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        // Centre of the row in the list's coordinates, taken before meanwhile runs, so a change to
        // the list lands between locating the row and touching it.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        meanwhile.run();
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 20 ms after down at the same point makes a tap for the list's touch handling.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int rowOf(int groupType) {
        for (int i = 0; i < adapter().getItemCount(); i++) {
            Object item = adapter().getItemData(i);
            // Returns the first group row of the type; non-group rows such as the notice row are
            // skipped.
            if (item instanceof QunItemInfo && ((QunItemInfo) item).groupType == groupType) return i;
        }
        throw new AssertionError("no group of type " + groupType);
    }

    private Intent tapAndGetStarted(int position) throws Exception {
        tapRow(mFragment.recyclerView, position);
        // getNextStartedActivity consumes the intent, so a second tap's intent is not mixed up
        // with this one.
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    @Test
    public void groupListShowsTheBackendsGroupsWithUnreadCounts() throws Exception {
        // five groups and the system-message row, whose count is the backend's three notices
        assertEquals(6, adapter().getItemCount());
        assertTrue(rowText(mFragment.recyclerView, rowOf(1), R.id.tvName).contains("亲友团"));
        // Row 5 is the notice row.
        assertEquals("3", rowText(mFragment.recyclerView, 5, R.id.tvUnread));
        // each new socket connection gets a group message, which counts as unread in its row
        waitFor(() -> {
            // Closing the socket leads to a reconnect, and each new connection delivers a message,
            // so rows 0 to 4 are checked until one shows an unread count.
            if (JWebSocketClient.getInstance().isOpen()) JWebSocketClient.getInstance().close();
            for (int i = 0; i < 5; i++) {
                if (!rowText(mFragment.recyclerView, i, R.id.tvUnread).isEmpty()) return true;
            }
            return false;
        });
    }

    @Test
    public void pullingTheListRefreshesIt() throws Exception {
        Object before = adapter().getItemData(0);
        int row = rowOf(5);
        // The unread count is stored per group type under this key, so after the refresh the type
        // 5 row is expected to show 7.
        SPUtils.put("sp_unread_msg_count5", 7);
        // a pull counts only once the first load's refresh has wound down
        waitFor(() -> mFragment.refreshLayout.getState() == RefreshState.None);
        mFragment.refreshLayout.autoRefresh();
        // A new object at row 0 shows the list was rebuilt rather than kept.
        waitFor(() -> adapter().getItemData(0) != before && adapter().getItemCount() == 6);
        assertNotSame(before, adapter().getItemData(0));
        assertEquals("7", rowText(mFragment.recyclerView, row, R.id.tvUnread));
    }

    @Test
    public void aPullWhoseLoginFailsEndsTheRefresh() throws Exception {
        waitFor(() -> mFragment.refreshLayout.getState() == RefreshState.None);
        // Clearing the login forces the refresh to log in again, which fails while the backend is
        // down.
        LoginHelper.clearLoginInfo();
        TestBackend.whileDown(() -> {
            mFragment.refreshLayout.autoRefresh();
            // a slow machine can pass Refreshing within one step of the clock, so any open state counts
            waitFor(() -> mFragment.refreshLayout.getState() != RefreshState.None);
            waitFor(() -> mFragment.refreshLayout.getState() == RefreshState.None);
            return null;
        });
    }

    @Test
    public void sameCityAndSystemMessageEntriesOpenTheirScreens() throws Exception {
        assertEquals(SameCityActivity.class.getName(), tapAndGetStarted(rowOf(2)).getComponent().getClassName());
        Intent notices = tapAndGetStarted(5);
        assertEquals(SysMsgActivity.class.getName(), notices.getComponent().getClassName());
        // The system-message screen, built from the started intent, shows the same total money as
        // GlobalInfoHelper.
        TextView balance = Robolectric.buildActivity(SysMsgActivity.class, notices).setup().get().findViewById(R.id.tvMoney);
        assertEquals(GlobalInfoHelper.getAllMoney(), balance.getText().toString());
    }

    @Test
    public void aRowTappedWhileASocketLineUpdatesTheListOpensNothingUntilItIsLaidOutAgain() throws Exception {
        // a same-city line (10011) changes the list; its rows have no position until the next layout
        tapRow(mFragment.recyclerView, rowOf(1), () -> EventBusUtils.post(new EventMessage(10011)));
        // The row position is stale until the next layout, so this tap starts nothing.
        assertNull(shadowOf(mHost).getNextStartedActivity());
        // Once laid out again, the same row opens the family chat.
        assertEquals(FamilyChatActivity.class.getName(), tapAndGetStarted(rowOf(1)).getComponent().getClassName());
    }

    @Test
    public void sameCityMessagesArriveOverTheSocketAndScrollIn() throws Exception {
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class, tapAndGetStarted(rowOf(2))).setup().get();
        XRecyclerView recyclerView = city.findViewById(R.id.recycle_chat_record);
        int before = recyclerView.getAdapter().getItemCount();
        // each new connection gets the backend's next group message; the heartbeat reconnects
        waitFor(() -> {
            // Reconnects until a new group message has been added to the city screen's list.
            if (JWebSocketClient.getInstance().isOpen()) JWebSocketClient.getInstance().close();
            return recyclerView.getAdapter().getItemCount() > before;
        });
        int last = recyclerView.getAdapter().getItemCount() - 1;
        // The list then scrolls so that the newest message is the last visible one.
        waitFor(() -> ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == last);
        // With the city screen open, its unread count is cleared to zero.
        assertEquals("0", String.valueOf(SPUtils.get("sp_unread_msg_count", 0)));
    }

    @Test
    public void familyChatShowsMessagesAndOpensARedEnvelope() throws Exception {
        Intent intent = tapAndGetStarted(rowOf(1));
        assertEquals(FamilyChatActivity.class.getName(), intent.getComponent().getClassName());
        FamilyChatActivity chat = Robolectric.buildActivity(FamilyChatActivity.class, intent).setup().get();
        XRecyclerView recyclerView = chat.findViewById(R.id.recycle_chat_record);
        ChatMsgAdapter chatAdapter = (ChatMsgAdapter) recyclerView.getAdapter();
        // messages come one by one and the list scrolls to the newest
        waitFor(() -> chatAdapter.getItemCount() >= 2);
        assertEquals("欢迎加入亲友团！", rowText(recyclerView, 0, R.id.tvMsg));
        int red = chatAdapter.getItemCount() - 1;
        // Type 3 marks a red-packet message, as awaitStoredRedPacket also assumes.
        assertEquals(3, chatAdapter.getItemData(red).getMsgType());
        waitFor(() -> recyclerView.getLayoutManager().findViewByPosition(red) != null);

        openRedAndGetPaid(chat, recyclerView, red, 1);
        FamilyMsgRecord record = chatAdapter.getItemData(red);
        // Once paid, the record is marked finished and its row reads as claimed.
        waitFor(() -> record.getTaskFinish() == 1);
        assertEquals("红包已领取", rowText(recyclerView, red, R.id.tvMsg));
    }

    @Test
    public void aFamilyChatPausedWhileItsMessageRequestFailsLeavesItsDisplayLoopStopped() throws Exception {
        ActivityController<FamilyChatActivity> chat = Robolectric.buildActivity(FamilyChatActivity.class, tapAndGetStarted(rowOf(1))).setup();
        // The chat is paused before its message request is made to fail.
        chat.pause();
        TestBackend.whileDown(() -> {
            ReflectionHelpers.callInstanceMethod(chat.get(), "requestData");
            // The sleep lets the failing request come back on its background thread before the
            // looper runs its callback.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        });
        // ThreadUtils's main handler is read by reflection to check that the chat's display task
        // is not queued again.
        Handler main = ReflectionHelpers.getStaticField(ThreadUtils.class, "sMain");
        assertFalse(main.hasCallbacks(ReflectionHelpers.getField(chat.get(), "mShowTask")));
    }

    /**
     * Taps the red packet of a chat and opens it: its dialog, the reward video that the stand-in
     * closes on a tap, then the incentive screen that the dialog starts for the group's type.
     */
    private static ActivityController<AdvertisingIncentiveActivity> openRed(Activity chat, XRecyclerView list, int row, int type) throws Exception {
        tapRow(list, row);
        Dialog openRed = ShadowDialog.getLatestDialog();
        assertTrue(openRed instanceof OpenRedDialog);
        ChallengeSupport.slowClick(openRed.findViewById(R.id.clOpen));
        // Opening swaps the packet dialog for the rewarded-video dialog, which is dismissed as if
        // watched through.
        waitFor(() -> ShadowDialog.getLatestDialog() != openRed);
        ShadowDialog.getLatestDialog().dismiss();
        // peek leaves the intent in place so that getNextStartedActivity can take it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent incentive = shadowOf(chat).getNextStartedActivity();
        assertEquals(AdvertisingIncentiveActivity.class.getName(), incentive.getComponent().getClassName());
        // The type extra is the group type: 1 family chat, 2 same city, 3 the video group, as the
        // tests pass it.
        assertEquals(type, incentive.getIntExtra("type", 0));
        return Robolectric.buildActivity(AdvertisingIncentiveActivity.class, incentive).setup();
    }

    /** Opens the red packet; the balance grows by the prize that the backend answers and the screen shows. */
    private static int openRedAndGetPaid(Activity chat, XRecyclerView list, int row, int type) throws Exception {
        int goldBefore = GlobalInfoHelper.currentGold;
        ActivityController<AdvertisingIncentiveActivity> paid = openRed(chat, list, row, type);
        TextView tvPrize = paid.get().findViewById(R.id.tvPrize);
        // The prize text fills in once the backend has answered, and only then is the balance
        // read.
        waitFor(() -> tvPrize.getText().length() > 0);
        // Prize is the balance change, e.g. 1200 before and 1450 after gives 250 and the text
        // "+250金币".
        int prize = GlobalInfoHelper.currentGold - goldBefore;
        assertTrue(prize > 0);
        assertEquals("+" + prize + "金币", tvPrize.getText().toString());
        // The incentive screen is torn down so it stays out of the next step.
        paid.pause().stop().destroy();
        return prize;
    }

    /**
     * Reconnects the socket, whose every new connection gets the backend's next group message,
     * until the group has stored a new red packet after another new message; answers the packet's row.
     */
    private static int awaitStoredRedPacket(Callable<List<? extends CommonMsgRecord>> stored) throws Exception {
        // Counts stored records before reconnecting; a packet counts only when at least two
        // records have been added and the newest has type 3, e.g. from 4 records it returns row 5
        // once there are six.
        int before = stored.call().size();
        for (int i = 0; i < 40; i++) {
            List<? extends CommonMsgRecord> list = stored.call();
            if (list.size() >= before + 2 && list.get(list.size() - 1).msgType == 3) return list.size() - 1;
            // closeBlocking waits for the close, so connect() opens a genuinely new connection
            // that receives the next message.
            if (JWebSocketClient.getInstance().isOpen()) JWebSocketClient.getInstance().closeBlocking();
            WebSocketUtils.connect();
            // Forty rounds of 300 ms give the messages about twelve seconds to arrive before it
            // fails.
            Thread.sleep(300);
        }
        throw new AssertionError("no red packet came");
    }

    @Test
    public void sameCityAndVideoGroupsShowTheirStoredMessagesAndPayEachRedPacketOnce() throws Exception {
        int red = awaitStoredRedPacket(MsgDaoManager::querySameCityRecords);
        Intent intent = tapAndGetStarted(rowOf(2));
        ActivityController<SameCityActivity> cityScreen = Robolectric.buildActivity(SameCityActivity.class, intent).setup();
        SameCityActivity city = cityScreen.get();
        XRecyclerView list = city.findViewById(R.id.recycle_chat_record);
        // The city screen's first row is the first stored same-city record.
        assertEquals(MsgDaoManager.querySameCityRecords().get(0).msgContent, rowText(list, 0, R.id.tvMsg));
        assertEquals("[红包] 同城红包，手慢无", rowText(list, red, R.id.tvMsg));
        // The withdraw button opens the WeChat screen.
        city.findViewById(R.id.layWithdraw).performClick();
        assertEquals(WeChatActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
        int first = openRedAndGetPaid(city, list, red, 2);
        // the opened packet again: the backend refuses it
        ActivityController<AdvertisingIncentiveActivity> refused = openRed(city, list, red, 2);
        waitFor(() -> ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString().equals("红包已领取"));
        refused.pause().stop().destroy();

        red = awaitStoredRedPacket(() -> MsgDaoManager.queryCommonRecords(3));
        ActivityController<CommonGroupActivity> videoScreen = Robolectric.buildActivity(CommonGroupActivity.class, tapAndGetStarted(rowOf(3))).setup();
        CommonGroupActivity video = videoScreen.get();
        list = video.findViewById(R.id.recycle_chat_record);
        assertEquals(MsgDaoManager.queryCommonRecords(3).get(0).msgContent, rowText(list, 0, R.id.tvMsg));
        int second = openRedAndGetPaid(video, list, red, 3);
        // each packet pays the gold that the backend chose for it when it sent it, in data.json's range
        assertTrue(first >= 100 && first <= 500 && second >= 100 && second <= 500);
        // closed, they no longer clear the unread counts that the other tests read
        cityScreen.pause().stop().destroy();
        videoScreen.pause().stop().destroy();
    }
}

/*
 * Checks the socket that login opens: a message the server pushes on connect is stored and counted
 * as unread in SPUtils, and a socket stopped after it dropped stays closed. Each test logs in
 * after TestBackend.setUp, and tearDown stops the socket.
 */
package com.quatatec.earnsdk.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.http.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JWebSocketClientTest {

    /**
     * Group ids probed for an unread count, in this order.
     */
    private static final int[] GROUPS = {2, 3, 4, 5};

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    private static String unreadKey(int groupId) {
        // Group 2 uses the bare key; the others append the id, e.g. 4 gives sp_unread_msg_count4.
        return groupId == 2 ? "sp_unread_msg_count" : "sp_unread_msg_count" + groupId;
    }

    /** The group whose message was counted (2 stands for the same-city groups), or 0 while none is. */
    private static int arrivedGroup() {
        // The first group in GROUPS order with a positive count is returned.
        for (int groupId : GROUPS) {
            if ((int) SPUtils.get(unreadKey(groupId), 0) > 0) {
                return groupId;
            }
        }
        return 0;
    }

    @Test
    public void aPushedMessageIsStoredAndCountedUnread() throws Exception {
        // login connects the socket, and the server sends a new connection one group message
        Answer<LoginInfo> login = new Answer<>();
        HttpApi.login(login);
        login.await();

        TestBackend.waitFor(() -> arrivedGroup() != 0);
        int groupId = arrivedGroup();
        // Exactly one message is counted, and the last record stored for that group can be read
        // back from MsgDaoManager.
        assertEquals(1, (int) SPUtils.get(unreadKey(groupId), 0));
        assertNotNull(groupId == 2 ? MsgDaoManager.querySameCityRecordLast() : MsgDaoManager.queryCommonRecordLast(groupId));
    }

    @Test
    public void aSocketStoppedAfterItDroppedStaysClosed() throws Exception {
        Answer<LoginInfo> login = new Answer<>();
        HttpApi.login(login);
        login.await();
        TestBackend.waitFor(() -> JWebSocketClient.getInstance().isOpen());

        // The connection drops first and is stopped only afterwards, the order the test name
        // describes.
        JWebSocketClient.getInstance().closeBlocking();
        WebSocketUtils.stop();
        // no heartbeat is left to reconnect it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Gives any reconnect on another thread time to happen before the check.
        Thread.sleep(500);
        assertFalse(JWebSocketClient.getInstance().isOpen());
    }
}

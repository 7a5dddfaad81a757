package com.quatatec.earnsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.socket.JWebSocketClient;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    private LoginInfo login() throws Exception {
        Answer<LoginInfo> answer = new Answer<>();
        HttpApi.login(answer);
        return answer.await().data;
    }

    @Test
    public void loginRegistersTheDeviceKeepsTheUserAndConnectsTheSocket() throws Exception {
        assertFalse(LoginHelper.isLogin());
        LoginInfo info = login();

        assertTrue(LoginHelper.isLogin());
        assertFalse(info.token.isEmpty());
        assertEquals(info.token, LoginHelper.getToken());
        assertEquals(info.userId, LoginHelper.getUserId());
        assertEquals(info.currentGold, GlobalInfoHelper.currentGold);
        assertTrue(JWebSocketClient.getInstance().isOpen());
        // the same device logs in as the same user
        assertEquals(info.userId, login().userId);
    }

    @Test
    public void appSwitchTurnsReviewOffAndStoresTheSwitches() throws Exception {
        GlobalInfoHelper.isReviewApk = true;
        assertFalse(GlobalInfoHelper.getTaskSwitch());

        Answer<Boolean> switches = new Answer<>();
        HttpApi.getAppSwitch(switches);
        switches.await();

        assertFalse(GlobalInfoHelper.isReviewApk);
        assertTrue(GlobalInfoHelper.getTaskSwitch());
        assertTrue(GlobalInfoHelper.getSignSwitch());
        assertFalse(GlobalInfoHelper.getChuoSwitch());
    }

    @Test
    public void aRewardRaisesTheBalanceThatGetUserInfoReports() throws Exception {
        int before = login().currentGold;

        Answer<RewardInfo> reward = new Answer<>();
        HttpApi.getVideoReward(6, reward);
        int after = reward.await().data.currentGold;

        assertTrue(after > before);
        assertEquals(after, GlobalInfoHelper.currentGold);
        GlobalInfoHelper.currentGold = 0;
        Answer<LoginInfo> user = new Answer<>();
        HttpApi.getUserInfo(user);
        assertEquals(after, user.await().data.currentGold);
        assertEquals(after, GlobalInfoHelper.currentGold);
    }

    @Test
    public void anErrorAnswerReachesOnFailure() throws Exception {
        login();
        Answer<RewardInfo> answer = new Answer<>();
        // a finished video report without a started one is refused
        HttpApi.durationReport(2, 30, answer);

        answer.await();
        assertEquals("400", answer.code);
        assertFalse(answer.msg.isEmpty());
        assertNull(answer.data);
    }
}

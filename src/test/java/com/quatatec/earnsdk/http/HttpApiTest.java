/*
 * Runs HttpApi calls against the backend from TestBackend and checks both the typed answer and the
 * state HttpApi copies into LoginHelper and GlobalInfoHelper. Each call gets an Answer, or, for
 * calls whose callback HttpApi passes on unwrapped, an anonymous ApiCallback that forwards to an
 * Answer. The test then blocks in await while the main looper delivers the result. Most tests
 * begin with login, which also opens the socket that tearDown stops after every test.
 */
package com.quatatec.earnsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.entity.FreeCountInfo;
import com.quatatec.earnsdk.entity.GoodsDetail;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.LuckPanInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.TaskInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.socket.JWebSocketClient;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    /**
     * Stops the socket that login opens, so it does not stay connected into the next test.
     */
    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    /**
     * Returns the user from the answer; if login fails, data stays null.
     */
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
        // The socket opens some time after the login answer arrives, hence the wait.
        TestBackend.waitFor(() -> JWebSocketClient.getInstance().isOpen());
        // the same device logs in as the same user
        assertEquals(info.userId, login().userId);
    }

    @Test
    public void appSwitchTurnsReviewOffAndStoresTheSwitches() throws Exception {
        // Forcing review mode makes the task switch read false. The true value read after the
        // answer therefore shows that getAppSwitch cleared review mode and stored the backend's
        // switches.
        GlobalInfoHelper.isReviewApk = true;
        assertFalse(GlobalInfoHelper.getTaskSwitch());

        Answer<Boolean> switches = new Answer<>();
        HttpApi.getAppSwitch(switches);
        switches.await();

        assertFalse(GlobalInfoHelper.isReviewApk);
        assertTrue(GlobalInfoHelper.getTaskSwitch());
        assertTrue(GlobalInfoHelper.getSignSwitch());
        assertFalse(GlobalInfoHelper.getSwitchInfo().jfShopFlag);
    }

    @Test
    public void aRewardRaisesTheBalanceThatGetUserInfoReports() throws Exception {
        int before = login().currentGold;

        Answer<RewardInfo> reward = new Answer<>();
        HttpApi.getVideoReward(6, reward);
        int after = reward.await().data.currentGold;

        assertTrue(after > before);
        assertEquals(after, GlobalInfoHelper.currentGold);
        // Zeroed so the checks below show that getUserInfo wrote the balance again, rather than
        // leaving the reward's value in place.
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
        // The code arrives as the string 400, a message is present, and data stays null.
        assertEquals("400", answer.code);
        assertFalse(answer.msg.isEmpty());
        assertNull(answer.data);
    }

    @Test
    public void aPriceLookShowsThePriceAndUsesAFreeLook() throws Exception {
        login();
        Answer<FreeCountInfo> before = new Answer<>();
        HttpApi.getFreeCount(before);
        int free = before.await().data.freeCount;
        // At least one free look is needed for the decrement below.
        assertTrue(free > 0);

        Answer<GoodsDetail> detail = new Answer<>();
        // HttpApi hands this callback to HttpHelper as it is, so it names its type itself
        HttpApi.uploadGoodsPrice("101", "1", new ApiCallback<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail data) {
                detail.onSuccess(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                detail.onFailure(e, code, message);
            }
        });
        GoodsDetail goods = detail.await().data;
        assertEquals("保温杯", goods.goodsName);
        assertEquals("89", goods.goodsPrice);
        // One look uses exactly one free look, e.g. 3 before gives 2 in the detail and 2 in the
        // next getFreeCount.
        assertEquals(free - 1, goods.freeCount);
        Answer<FreeCountInfo> after = new Answer<>();
        HttpApi.getFreeCount(after);
        assertEquals(free - 1, after.await().data.freeCount);
    }

    @Test
    public void theTaskListCountsTodaysVideos() throws Exception {
        login();
        Answer<RewardInfo> reward = new Answer<>();
        HttpApi.getVideoReward(6, reward);
        reward.await();

        Answer<TaskInfo> tasks = new Answer<>();
        HttpApi.getTaskInfo(tasks);
        // Index 1 of the task list is the video task. The one reward in this test counts as one
        // finished video, with state 0.
        TaskInfo.Task video = tasks.await().data.taskList.get(1);
        assertEquals("看视频", video.taskName);
        assertEquals(1, video.finishNum);
        assertEquals(0, video.state);
    }

    @Test
    public void theWheelListsItsPrizes() throws Exception {
        login();
        Answer<List<LuckPanInfo>> pan = new Answer<>();
        // Wrapped as for uploadGoodsPrice, so the callback names List<LuckPanInfo> itself.
        HttpApi.getPanList(new ApiCallback<List<LuckPanInfo>>() {
            @Override
            public void onSuccess(List<LuckPanInfo> data) {
                pan.onSuccess(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                pan.onFailure(e, code, message);
            }
        });
        List<LuckPanInfo> slots = pan.await().data;
        // Eight prizes; the first slot carries the expected name and a prizeNum of 10.
        assertEquals(8, slots.size());
        assertEquals("10金币", slots.get(0).prizeName);
        assertEquals(10, slots.get(0).prizeNum);
    }
}

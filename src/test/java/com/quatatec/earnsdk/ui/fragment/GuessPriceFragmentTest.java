/*
 * Plays the guess-price activity end to end under Robolectric. Each test logs in through HttpApi
 * against TestBackend, loads the ad configs and marks the guides as seen, then builds
 * CaiPriceMainActivity and waits for the first product. It acts through real touches on the
 * options list, clicks on dialog buttons and the hint button, and reads texts from the page, the
 * latest dialog or the latest toast. Network answers and posted work arrive later, so every check
 * first awaits its condition and then lets the main looper's clock run. State carried between
 * steps includes the login balance, StubServer.clockOffset moving the backend's clock, and stored
 * SPUtils/PreferencesUtils values that outlive restart().
 */
package com.quatatec.earnsdk.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.utils.PreferencesUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.AppRunner;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.http.HttpHelper;
import com.quatatec.earnsdk.ui.activity.CaiPriceMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

/** The guess-price variant (sAppName 6) as a user plays it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class GuessPriceFragmentTest {
    /**
     * Kept so that restart() can drive the activity through pause, stop and destroy before a fresh
     * one is built.
     */
    private ActivityController<CaiPriceMainActivity> controller;
    private Activity activity;
    /**
     * Balance from the login answer, taken before any play; expected balances are derived from it,
     * e.g. a right claim expects gold + 50.
     */
    private int gold;

    @Before
    public void setUp() throws Exception {
        TestBackend.setUp();
        // clockOffset is static and some tests move it forward (601_000 ms, a day), so it is reset
        // here or the next test would start in the future.
        StubServer.clockOffset = 0;
        AppConfig.sAppName = 6;
        // what the splash does: log in and fetch the ad config
        TestBackend.Answer<LoginInfo> login = new TestBackend.Answer<>();
        HttpApi.login(login);
        // await() blocks until the backend's login answer arrives; its currentGold becomes the
        // baseline.
        gold = login.await().data.currentGold;
        HttpApi.requestAdConfigs();
        // The hint test later removes an ad position from this list and sees a different result,
        // so the page reads these configs, and they must be present before it opens.
        TestBackend.waitFor(() -> AdConfigUtils.sAdConfigInfos.size() > 0);
        // the newbie guides were seen
        SPUtils.put("guide_type_one", true);
        SPUtils.put("guide_type_two", true);
        SPUtils.put("guide_type_three", true);
        open();
    }

    private void open() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and touched.
        controller = Robolectric.buildActivity(CaiPriceMainActivity.class).setup();
        activity = controller.get();
        // Three option rows and a non-empty product name mean the first product has come from the
        // backend and been laid out.
        await(() -> options().getChildCount() == 3 && text(R.id.goodsName).length() > 0);
    }

    /** Lets a frame pass, so that laid-out lists and posted work catch up. */
    private static void settle() {
        // Five steps of 20 ms move the main looper's clock by 100 ms, running posted work and the
        // layout passes it triggers.
        for (int i = 0; i < 5; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // TestBackend.waitFor polls the condition; settle() then lets views that follow from it
        // finish laying out.
        TestBackend.waitFor(condition);
        settle();
    }

    private void restart() throws Exception {
        // Going all the way to destroy means only what the page stored survives; open() then
        // builds a new activity and waits for its product again.
        controller.pause().stop().destroy();
        open();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView options() {
        return activity.findViewById(R.id.select_recycler);
    }

    private String prices() {
        // Reads the price digits in the order the list lays them out; an unknown digit shows as
        // "?", so the first product starts as "?9" and reads "89" once 8 is chosen.
        RecyclerView list = activity.findViewById(R.id.price_recycler);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.number)).getText());
        }
        return s.toString();
    }

    /** Taps the option that shows the given text. */
    private void choose(String name) throws Exception {
        RecyclerView list = options();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tvName)).getText().toString().equals(name)) {
                // A child's left and top are relative to the RecyclerView, so the centre point is
                // in the list's coordinates, which is what its dispatchTouchEvent expects.
                float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                // A down then an up 50 ms later at the same point is a tap; going through touch
                // dispatch exercises the list's own click handling rather than calling
                // performClick on a row.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        }
        // Fails when no laid-out row shows the text, e.g. an option not on the current product.
        throw new AssertionError("no option " + name);
    }

    private static String toast() {
        // Assumes a toast has been shown; the message is read from the standard message view
        // inside the toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog was already dismissed, so callers can only act on a dialog
        // that is still up.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks a view of the latest dialog and waits until the page shows the given product. */
    private void clickAndWait(int id, String goodsName) throws Exception {
        dialog().findViewById(id).performClick();
        await(() -> text(R.id.goodsName).equals(goodsName));
    }

    @Test
    public void showsAProductFromTheBackendWithItsPicturesAndLevel() {
        assertEquals("保温杯", text(R.id.goodsName));
        assertEquals("316不锈钢 500ml", text(R.id.goodsDescribe));
        // The first of two products, at level one, with only the last price digit shown.
        assertEquals("1/2", text(R.id.index));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals("选一选(第1关)", text(R.id.level));
        assertEquals("?9", prices());
    }

    @Test
    public void aRightGuessShowsSuccessAndTheClaimAddsTheBackendsGoldThenTheNextProduct() throws Exception {
        choose("8");
        // 8 fills the unknown digit; a right guess opens the success dialog whose receive button
        // is clicked next.
        assertEquals("89", prices());
        // Claiming keeps the same product, and the balance update comes later from the backend,
        // hence the separate await.
        clickAndWait(R.id.tvReceive, "保温杯");
        await(() -> GlobalInfoHelper.currentGold == gold + 50);
        assertEquals(String.valueOf(gold + 50), text(R.id.tvInviteMoney));
        // Next moves to the second product and the level counter to two.
        clickAndWait(R.id.tvNext, "蓝牙耳机");
        assertEquals("选一选(第2关)", text(R.id.level));
    }

    @Test
    public void aWrongGuessOffersAgainTheAnswerAndNext() throws Exception {
        // A wrong digit opens a dialog offering to try again; clicking again resets the digits to
        // "?9".
        choose("7");
        dialog().findViewById(R.id.tvAgain).performClick();
        settle();
        assertEquals("?9", prices());
        choose("9");
        // Asking for the answer first shows the rewarded video as a dialog; dismissing it stands
        // for watching it through, after which the answer dialog shows the full price.
        dialog().findViewById(R.id.tvCheckResult).performClick();
        settle();
        dialog().dismiss(); // the rewarded video, watched to the end
        settle();
        assertEquals("¥89", ((TextView) dialog().findViewById(R.id.tvPrice)).getText().toString());
        clickAndWait(R.id.tvNext, "蓝牙耳机");
        // Neither a wrong guess nor the revealed answer pays anything.
        assertEquals(gold, GlobalInfoHelper.currentGold);
    }

    @Test
    public void theHintFillsADigitOrRulesOutAnOption() throws Exception {
        // On the first product, a digit product, the hint goes through a rewarded video and then
        // fills the missing digit.
        activity.findViewById(R.id.check_tip).performClick();
        settle();
        dialog().dismiss(); // the rewarded video
        settle();
        assertEquals("已填入一个正确答案", toast());
        assertEquals("89", prices());

        clickAndWait(R.id.tvNext, "蓝牙耳机");
        // The second product is chosen from options; there the hint shows an interstitial instead,
        // with a placeholder ad whose close mark is tapped.
        activity.findViewById(R.id.check_tip).performClick(); // the interstitial: the placeholder ad
        settle();
        Dialog insert = dialog();
        assertTrue(AppRunner.describe(insert).contains("[AD]"));
        AppRunner.tap(insert.getWindow().getDecorView(), "×");
        settle();
        assertFalse(insert.isShowing());
        assertEquals("已排除一个错误答案", toast());
        // A ruled-out option is marked by its name view being selected.
        assertEquals(1, ruledOut());

        // with no ad for the position the interstitial closes by itself and leaves nothing up
        AdConfigUtils.sAdConfigInfos.removeIf(info -> "android_cjckts_cpclick".equals(info.getAdPosition()));
        activity.findViewById(R.id.check_tip).performClick();
        settle();
        assertNull(AppRunner.latestDialog());
        assertEquals(2, ruledOut());
    }

    private int ruledOut() {
        int ruledOut = 0;
        // Assumes three option rows are laid out; getChildAt returns null beyond them.
        for (int i = 0; i < 3; i++) {
            if (options().getChildAt(i).findViewById(R.id.tvName).isSelected()) ruledOut++;
        }
        return ruledOut;
    }

    @Test
    public void aNewUsersFirstGuessComesWithTheGuideWhosePassingCountsAsRight() throws Exception {
        // Clearing the first guide flag makes the rebuilt page add the guide as the last child of
        // the content view.
        SPUtils.put("guide_type_one", false);
        restart();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // A tap near the top-left corner of the guide is enough to pass it.
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Only the page's own layout is left in content, the flag is stored as seen, and the
        // success dialog shows, so passing the guide counted as a right answer.
        assertEquals(1, content.getChildCount());
        assertTrue(SPUtils.get("guide_type_one", false));
        assertNotNull(dialog().findViewById(R.id.tvReceive));
    }

    @Test
    public void challengeModeCountsRightAnswersLocksTenMinutesAfterAWrongOneAndKeepsBothAcrossARestart() throws Exception {
        // The challenge button opens a confirm dialog; its right button starts challenge mode and
        // hides the button.
        activity.findViewById(R.id.iv_challenge).performClick();
        dialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_challenge).getVisibility());
        choose("8");
        assertEquals("挑战模式: 已连续猜对1关，还差9关成功！", text(R.id.tv_challenge_desc));

        // The run of right answers is stored, so a new activity shows the same count.
        restart();
        assertEquals("挑战模式: 已连续猜对1关，还差9关成功！", text(R.id.tv_challenge_desc));
        choose("7");
        // The failure text is looked up among all shown dialogs, because the latest dialog need
        // not be the one that carries it.
        assertEquals("很遗憾挑战失败，稍后可再次挑战", text(R.id.tvContent, ShadowDialog.getShownDialogs()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The lock is ten minutes; one second of looper clock later the countdown reads 00:09:59.
        assertEquals("00:09:59", text(R.id.tv_time));

        restart();
        // After a restart the lock is still in force: the countdown shows, the challenge button
        // stays hidden and the description is back to the default text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_challenge).getVisibility());
        assertNotEquals("", text(R.id.tv_time));
        assertEquals("连续猜对10关赢iPhone12！", text(R.id.tv_challenge_desc));
    }

    @Test
    public void aTenthRightAnswerTheBackendMissesLeavesTheChallengeAtNineToAnswerAgain() throws Exception {
        // A stored progress of nine makes the next right answer the tenth.
        PreferencesUtils.putInt("SP_Progress", 9);
        restart();
        // With the backend down during the tenth answer, the count is expected to settle back at
        // nine with one to go.
        TestBackend.whileDown(() -> {
            choose("8");
            await(() -> text(R.id.tv_challenge_desc).equals("挑战模式: 已连续猜对9关，还差1关成功！"));
            return null;
        });
    }

    /** Answers the next n items right, going on past each one's prize. */
    private void playRight(int n) throws Exception {
        // Each round idles one second first, because a tap soon after the previous one could count
        // as a double tap.
        for (int i = 0; i < n; i++) {
            String name = text(R.id.goodsName);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
            // The right choice depends on the product: 8 for the cup, the 259 option for the rice
            // cooker; otherwise the shown price picks the option by index, e.g. "199" is index 1
            // and chooses the middle option. A price outside the three would make indexOf return
            // -1 and fail.
            choose(name.equals("保温杯") ? "8" : name.equals("电饭煲") ? "259"
                    : new String[]{"高了", "正好", "低了"}[Arrays.asList("299", "199", "99").indexOf(prices())]);
            // The rice cooker's success dialog is closed with its close icon; the others go on
            // with next.
            dialog().findViewById(name.equals("电饭煲") ? R.id.ivClose : R.id.tvNext).performClick();
            // A round ends only when a different product is on the page.
            await(() -> !text(R.id.goodsName).equals(name));
        }
    }

    /** Asks the backend directly, as a page would; the answer's data comes as a map. */
    private TestBackend.Answer<Object> ask(String path) throws Exception {
        TestBackend.Answer<Object> answer = new TestBackend.Answer<>();
        // Posted with a null body to the API host; await() blocks for the answer, whose numbers
        // come back as doubles, so callers compare with 1.0 and gold + 100.0.
        HttpHelper.post(activity, AppConfig.sBaseApiHost + path, null, answer);
        return answer.await();
    }

    @Test
    public void tenRightInARowFromTheFirstItemWinTheDrawWhichTheNextDayMakesRoomForANewChallenge() throws Exception {
        activity.findViewById(R.id.iv_challenge).performClick();
        dialog().findViewById(R.id.tv_right).performClick();
        playRight(10);
        // the draw's countdown shows once the backend's challenge result has come (before it, 00:00:00)
        await(() -> text(R.id.tv_challenge_desc).matches("挑战成功！(?!00:00:00)00:(10:00|0\\d:\\d\\d)后开奖，请登录APP关注结果"));

        // 601_000 ms is ten minutes and one second, just past the draw.
        StubServer.clockOffset = 601_000; // the draw's time has passed
        restart();
        await(() -> text(R.id.tv_challenge_desc).equals("感谢参与，未中奖！明日可再次挑战！"));

        // A day plus 601 seconds puts the backend past the draw and into the next day, when a new
        // challenge is allowed.
        StubServer.clockOffset = Duration.ofDays(1).plusSeconds(601).toMillis();
        restart();
        // The status answer is read directly and must be 1.0 before the page's description is
        // checked.
        assertEquals(1.0, ((Map<?, ?>) ask("activity/guessPricePrize/getStatus").data).get("status"));
        settle();
        assertEquals("连续猜对10关赢iPhone12！", text(R.id.tv_challenge_desc));
        activity.findViewById(R.id.iv_challenge).performClick();
        dialog().findViewById(R.id.tv_right).performClick();
        choose("8");
        assertEquals("挑战模式: 已连续猜对1关，还差9关成功！", text(R.id.tv_challenge_desc));
    }

    @Test
    public void afterTheSetNumberOfItemsTheRewardRedPacketShowsPaysOnceAndHides() throws Exception {
        TestBackend.Answer<Boolean> switches = new TestBackend.Answer<>();
        // The app switches are fetched and awaited before play, so they are in place by the time
        // the fifth item is done.
        HttpApi.getAppSwitch(switches);
        switches.await();
        playRight(5);
        View redPacket = activity.findViewById(R.id.hongbaoView);
        await(() -> redPacket.getVisibility() == View.VISIBLE);
        redPacket.performClick();
        Dialog taskPage = dialog();
        // the task page claims the reward
        assertEquals(gold + 100.0, ((Map<?, ?>) ask("task/guessPriceTask/receive").data).get("currentGold"));
        assertEquals("奖励已领取", ask("task/guessPriceTask/receive").msg);
        taskPage.dismiss();
        await(() -> redPacket.getVisibility() == View.GONE);
        // After the claim the counter shows five items to go until the next reward.
        assertEquals("还差5关", text(R.id.residue));
    }

    private static String text(int id, java.util.List<Dialog> dialogs) {
        // Returns the text from the first showing dialog that has the view, or null when none
        // does.
        for (Dialog dialog : dialogs) {
            View view = dialog.findViewById(id);
            if (dialog.isShowing() && view != null) return ((TextView) view).getText().toString();
        }
        return null;
    }
}

/*
 * Tests DatiChallengeFragment for a new user from ChallengeSupport. open loads the notices, adds
 * the fragment to the activity's content and waits until the entry tabs are filled. The tests
 * cover the balance and notices, the red envelope badge stopping with the page, a load with the
 * backend down, the share icon, where each tab leads, the install task's reward and black-list
 * check, and the wallet areas after WeChat sign-in. Every test stops WebSocketUtils afterwards.
 */
package com.quatatec.earnsdk.ui.fragment;

import static android.os.Looper.getMainLooper;
import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.text;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.base.SimpleWebActivityNew;
import com.quatatec.earnsdk.base.SimpleWebDialog;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.install.InstallEntranceDialog;
import com.quatatec.earnsdk.install.InstallTaskListActivity;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.dialog.SignDialog;
import com.quatatec.earnsdk.ui.hongbao.RewardSuccessDialog;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DatiChallengeFragmentTest {

    private FragmentActivity mActivity;

    private View open() throws Exception {
        // Gives an activity with a logged-in user, switches and ad configs already loaded.
        mActivity = ChallengeSupport.newUser();
        // the notices the splash screen loads
        GlobalInfoHelper.notifyList = null;
        HttpApi.getNotifyInfo(null);
        waitFor(() -> GlobalInfoHelper.notifyList != null);
        DatiChallengeFragment fragment = new DatiChallengeFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // The tabs fill in after the views exist, so the page counts as open only once there is at
        // least one.
        waitFor(() -> tabs(root).getChildCount() > 0);
        return root;
    }

    private static ViewGroup tabs(View root) {
        // The indicator's first child holds one child per entry tab.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tabIndicator)).getChildAt(0);
    }

    private Class<?> started() {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // Returns null when nothing has been started, so callers can compare the class directly.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void theTabShowsTheBalanceItsEntryTabsTheNoticesAndTheIdiomQuestionUntilItIsLeft() throws Exception {
        View root = open();
        TextView gold = root.findViewById(R.id.tvCurrentGold);
        // Waits until the label matches GlobalInfoHelper's total, which loads after the views.
        waitFor(() -> gold.getText().toString().equals(GlobalInfoHelper.getAllMoney()));
        // a new user's 100 gold and 0.30 cash
        assertEquals("0.31", gold.getText().toString());
        // every entry's switch is on at the backend
        assertEquals(5, tabs(root).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llNotify).getVisibility());
        TextView answer = root.findViewById(R.id.tvAnswer1);
        waitFor(() -> answer.getText().length() > 0);
        // the red envelope badge updates each second, and stops once the page is gone
        TextView dot = root.findViewById(R.id.tvDot);
        // A sentinel text: it changes only when the badge updates itself.
        dot.setText("-");
        waitFor(() -> !"-".contentEquals(dot.getText()));
        mActivity.getSupportFragmentManager().beginTransaction()
                .remove(mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        dot.setText("-");
        // Two seconds of clock would cover two updates at one per second, so an unchanged sentinel
        // shows the timer stopped with the page.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("-", dot.getText().toString());
    }

    @Test
    public void aFailedLoginStillLoadsThePageWithTheTabsLoadedBefore() throws Exception {
        open();
        // With the login cleared and the backend down, the new fragment's tabs can only come from
        // what the earlier load kept.
        LoginHelper.clearLoginInfo();
        TestBackend.whileDown(() -> {
            DatiChallengeFragment again = new DatiChallengeFragment();
            mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
            waitFor(() -> tabs(again.getView()).getChildCount() > 0);
            return null;
        });
    }

    @Test
    public void theGuideAndShareToEarnIconsShowAndShareOpensTheTaskWall() throws Exception {
        View root = open();
        View share = root.findViewById(R.id.ivYuyueTask);
        // The share icon appears only after its data loads.
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivNewGuide).getVisibility());
        share.performClick();
        // the task wall's stand-in answers that its service is not here
        assertEquals("task service not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachEntryTabOpensItsPageOrDialog() throws Exception {
        ViewGroup tabs = tabs(open());
        // the page's own luck draw button (event 10007) opens the luck draw of tab 3
        EventBusUtils.post(new EventMessage(10007));
        // The event opens a SimpleWebDialog whose WebView loaded LUCK_DRAW_URL.
        assertEquals(CommConstants.LUCK_DRAW_URL, shadowOf(dialog(SimpleWebDialog.class).getWebView()).getLastLoadedUrl());
        // Tabs 0 and 3 open web dialogs, tab 1 the sign dialog, tab 2 SimpleWebActivity and tab 4
        // SimpleWebActivityNew. Earlier dialogs are not closed; dialog() only waits for the latest
        // one to be of the given class.
        tabs.getChildAt(0).performClick();
        dialog(SimpleWebDialog.class);
        tabs.getChildAt(1).performClick();
        dialog(SignDialog.class);
        tabs.getChildAt(2).performClick();
        assertEquals(SimpleWebActivity.class, started());
        tabs.getChildAt(3).performClick();
        dialog(SimpleWebDialog.class);
        tabs.getChildAt(4).performClick();
        assertEquals(SimpleWebActivityNew.class, started());
    }

    @Test
    public void theInstallTaskPaysOnceTheAppIsInstalledAndABlackCityHidesTheEntry() throws Exception {
        View root = open();
        View icon = root.findViewById(R.id.ivInstallTask);
        // the stand-in's city for this machine's address is not in the backend's black list
        InstallEntranceDialog entrance = dialog(InstallEntranceDialog.class);
        assertEquals("深圳市", GlobalInfoHelper.sCity);
        assertEquals(View.VISIBLE, icon.getVisibility());
        entrance.findViewById(R.id.tvConfirm).performClick();
        // The confirm button's started intent builds the task list screen.
        ActivityController<InstallTaskListActivity> controller = Robolectric.buildActivity(InstallTaskListActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup();
        InstallTaskListActivity list = controller.get();
        XRecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The adapter's first row is the app the test installs later.
        InstallDetailInfo app = ((SingleRecyclerAdapter<InstallDetailInfo>) rows.getAdapter()).getItemData(0);
        QunListFragmentTest.tapRow(rows, 0);
        Intent download = shadowOf(list).getNextStartedActivity();
        // Tapping the row opens the download URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(app.downloadUrl, download.getDataString());

        // the user installs the app and comes back: the backend pays its reward
        int gold = GlobalInfoHelper.currentGold;
        PackageInfo installed = new PackageInfo();
        installed.packageName = app.packageName;
        // Registers the row's package name with the shadow package manager, so the app reads it as
        // installed.
        shadowOf(list.getPackageManager()).installPackage(installed);
        // Pausing and resuming makes the list check the installed package.
        controller.pause().resume();
        RewardSuccessDialog reward = dialog(RewardSuccessDialog.class);
        // The reward text carries the row's prizeNum, and that same amount is added to the gold.
        assertEquals("+" + app.prizeNum + "金币", text(reward, R.id.tvContent));
        assertEquals(gold + app.prizeNum, GlobalInfoHelper.currentGold);
        // the entry rechecks, with today's install counted
        waitFor(() -> GlobalInfoHelper.sInstallConfigInfo.userDayCurrentCount == 1);
        assertEquals(1, GlobalInfoHelper.sInstallList.size());

        // in a city on the backend's black list the entry goes
        GlobalInfoHelper.sCity = "北京市";
        EventBusUtils.post(new EventMessage(10008));
        waitFor(() -> icon.getVisibility() == View.GONE);
    }

    /**
     * Clicks the area and checks that the next started screen has the given class and carries
     * WALLET_URL.
     */
    private void opensTheWallet(View area, Class<?> page) {
        area.performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(page, shadowOf(intent).getIntentClass());
        assertEquals(CommConstants.WALLET_URL, intent.getStringExtra("url"));
    }

    @Test
    public void theGoldAreaSignsInWithWeChatAfterWhichEachTabsWalletOpens() throws Exception {
        View root = open();
        String firstName = LoginHelper.getUserInfo().nickname;
        // Without a WeChat login the gold area starts the sign-in screen instead of the wallet.
        root.findViewById(R.id.layGold).performClick();
        Intent signIn = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WeChatActivity.class, shadowOf(signIn).getIntentClass());
        WeChatActivity weChat = Robolectric.buildActivity(WeChatActivity.class, signIn).setup().get();
        weChat.findViewById(R.id.tvLogin).performClick();
        waitFor(weChat::isFinishing);

        // the next start reads the WeChat user back from the backend
        TestBackend.Answer<LoginInfo> login = new TestBackend.Answer<>();
        // A fresh login brings the WeChat user back from the backend, with a nickname different
        // from the first user's.
        HttpApi.login(login);
        waitFor(() -> login.done);
        assertNotEquals(firstName, login.data.nickname);
        assertTrue(LoginHelper.isWXLogin());
        DaTiMineFragment mine = new DaTiMineFragment();
        QunListFragment groups = new QunListFragment();
        // Both fragments go into the content area in one commit, so their views exist when the
        // next lines read them.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine)
                .add(android.R.id.content, groups).commitNow();
        assertEquals(login.data.nickname, ((TextView) mine.getView().findViewById(R.id.tvName)).getText().toString());

        // Now signed in, each area opens the wallet. The challenge tab uses SimpleWebActivity; the
        // group list and mine pages use SimpleWebActivityAgree.
        opensTheWallet(root.findViewById(R.id.layGold), SimpleWebActivity.class);
        opensTheWallet(groups.getView().findViewById(R.id.layWithdraw), SimpleWebActivityAgree.class);
        opensTheWallet(mine.getView().findViewById(R.id.clWallet), SimpleWebActivityAgree.class);
    }
}

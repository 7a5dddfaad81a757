/*
 * Tests DaTiMineFragment in a bare AppCompatActivity after a login on a fresh backend. open adds a
 * new fragment with commitNow, so its views exist right away. The tests check popularity, id and
 * balance from the backend, the stored music and sound switches, the agreement rows' web pages,
 * and the wallet row asking for WeChat sign-in.
 */
package com.quatatec.earnsdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaTiMineFragmentTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in on a reset backend. The login has no callback, so
        // LoginHelper is polled.
        TestBackend.setUp();
        HttpApi.login(null);
        TestBackend.waitFor(LoginHelper::isLogin);
    }

    private void open() {
        // Each call builds a new activity and fragment; a second call reads whatever state was
        // stored before it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DaTiMineFragment()).commitNow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        // Reads from the application rather than the activity, since the fragment's start may go
        // through either context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsUserIdBalanceAndPopularityFromTheBackend() throws Exception {
        // A full watch time pays gold and raises the popularity from 0 to 1.
        TestBackend.Answer<RewardInfo> started = new TestBackend.Answer<>();
        // The first report must finish before the second is sent. The second is the one that pays,
        // with prizeNum above zero.
        HttpApi.durationReport(1, 0, started);
        started.await();
        TestBackend.Answer<RewardInfo> paid = new TestBackend.Answer<>();
        HttpApi.durationReport(2, 30, paid);
        assertTrue(paid.await().data.prizeNum > 0);

        open();
        // Popularity loads after the views appear, so the test waits for "1" before reading the
        // other fields.
        TestBackend.waitFor(() -> text(R.id.tvPopularityValue).equals("1"));
        assertEquals("ID:" + LoginHelper.getUserInfo().userId, text(R.id.tvId));
        assertEquals("¥" + GlobalInfoHelper.getAllMoney(), text(R.id.tvMoney));
        // Makes sure the balance compared above is not simply zero on both sides.
        assertNotEquals("¥0.00", text(R.id.tvMoney));
    }

    @Test
    public void musicAndSoundTurnedOffAreStoredAndReadOnTheNextStart() {
        open();
        // Music starts out on.
        assertTrue(activity.findViewById(R.id.tvMusic).isSelected());
        activity.findViewById(R.id.tvMusic).performClick();
        activity.findViewById(R.id.tvSoundSwitch).performClick();
        // Passing true as the default proves the stored values are false.
        assertEquals(false, SPUtils.get("sp_switch_music", true));
        assertEquals(false, SPUtils.get("sp_switch_sound", true));

        open();
        assertFalse(activity.findViewById(R.id.tvMusic).isSelected());
        assertFalse(activity.findViewById(R.id.tvSoundSwitch).isSelected());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        open();
        Intent privacy = clickAndGetStarted(R.id.clPrivacyAgreement);
        // This fragment opens SimpleWebActivity, where the settings page opens
        // SimpleWebActivityAgree.
        assertEquals(SimpleWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(CommConstants.PROTOCOL_URL2, privacy.getStringExtra("url"));
        Intent user = clickAndGetStarted(R.id.clUserAgreement);
        assertEquals(CommConstants.PROTOCOL_URL3, user.getStringExtra("url"));
    }

    @Test
    public void walletAsksForWeChatSignInWhenThereIsNone() {
        open();
        // No WeChat sign-in has happened yet, so the wallet row starts the sign-in screen instead
        // of the wallet.
        Intent next = clickAndGetStarted(R.id.clWallet);
        assertEquals(WeChatActivity.class.getName(), next.getComponent().getClassName());
    }
}

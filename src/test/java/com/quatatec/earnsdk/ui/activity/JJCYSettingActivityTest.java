/*
 * Tests JJCYSettingActivity on a freshly reset backend. Music and sound switches are stored in
 * SPUtils and read again by a new page. The privacy and user agreement rows start
 * SimpleWebActivityAgree with their URLs. Signing in with WeChat fills in the name and id once the
 * page resumes.
 */
package com.quatatec.earnsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JJCYSettingActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a freshly reset backend.
        TestBackend.setUp();
    }

    @Test
    public void musicAndSoundTurnedOffAreStoredAndReadOnTheNextStart() {
        JJCYSettingActivity page = Robolectric.buildActivity(JJCYSettingActivity.class).setup().get();
        // Music starts out selected, which means on.
        assertTrue(page.findViewById(R.id.clMusic).isSelected());
        // Music is toggled through its label, sound through its whole row.
        page.findViewById(R.id.tvMusic).performClick();
        page.findViewById(R.id.clSoundEffects).performClick();
        // Passing true as the default proves that false was actually stored.
        assertEquals(false, SPUtils.get("sp_switch_music", true));
        assertEquals(false, SPUtils.get("sp_switch_sound", true));

        // A second page built from scratch must read the stored off states.
        page = Robolectric.buildActivity(JJCYSettingActivity.class).setup().get();
        assertFalse(page.findViewById(R.id.clMusic).isSelected());
        assertFalse(page.findViewById(R.id.clSoundEffects).isSelected());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        JJCYSettingActivity page = Robolectric.buildActivity(JJCYSettingActivity.class).setup().get();
        page.findViewById(R.id.clPrivacyAgreement).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call yields the user
        // agreement's intent.
        Intent privacy = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebActivityAgree.class.getName(), privacy.getComponent().getClassName());
        assertEquals(CommConstants.PROTOCOL_URL2, privacy.getStringExtra("url"));
        page.findViewById(R.id.clUserAgreement).performClick();
        assertEquals(CommConstants.PROTOCOL_URL3, shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void signingInWithWeChatShowsTheNameAndId() throws Exception {
        // A login with no callback, so completion is judged by LoginHelper.
        HttpApi.login(null);
        TestBackend.waitFor(LoginHelper::isLogin);
        ActivityController<JJCYSettingActivity> controller = Robolectric.buildActivity(JJCYSettingActivity.class).setup();
        JJCYSettingActivity page = controller.get();
        // Before WeChat sign-in the name field is empty.
        assertEquals("", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        page.findViewById(R.id.ivUnLogin).performClick();
        // The intent the page started is the one that builds the sign-in screen.
        WeChatActivity weChat = Robolectric.buildActivity(WeChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        weChat.findViewById(R.id.tvLogin).performClick();
        TestBackend.waitFor(weChat::isFinishing);

        // Pausing and resuming lets the page refresh its user fields, as on a real return from
        // sign-in.
        controller.pause().resume();
        assertEquals(LoginHelper.getUserInfo().nickname, ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        // Checked so the name comparison above cannot pass with both sides empty.
        assertFalse(LoginHelper.getUserInfo().nickname.isEmpty());
        assertEquals(LoginHelper.getUserId(), ((TextView) page.findViewById(R.id.tvId)).getText().toString());
    }
}

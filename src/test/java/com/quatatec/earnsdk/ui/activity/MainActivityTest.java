/*
 * Sets up the idiom variant before each test: it logs in on a fresh backend, sets sAppName to 1,
 * starts MainActivity and waits until the first answer option has loaded its text.
 */
package com.quatatec.earnsdk.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.http.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The idiom variant (sAppName 1): its home, a question answered, its settings page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.setUp();
        // Set before the activity is built, which reads it while setting up its screen.
        AppConfig.sAppName = 1;
        TestBackend.Answer<LoginInfo> login = new TestBackend.Answer<>();
        HttpApi.login(login);
        login.await();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Options appear only once the question has loaded, so the wait needs the view present and
        // its text non-empty.
        TestBackend.waitFor(() -> activity.findViewById(R.id.tvAnswer1) != null
                && ((TextView) activity.findViewById(R.id.tvAnswer1)).getText().length() > 0);
    }

    @Test
    public void theIdiomHomeShowsAQuestionThatCanBeAnswered() {
        TextView answer = activity.findViewById(R.id.tvAnswer1);
        // The option whose tag matches the expected text is the one clicked; otherwise it must be
        // the second option.
        if (!"一心一意".equals(answer.getTag())) answer = activity.findViewById(R.id.tvAnswer2);
        answer.performClick();
        // A hundred milliseconds of the main looper's clock lets the reward dialog show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最高可得金币+30", ((TextView) dialog.findViewById(R.id.gold)).getText().toString());
    }

    @Test
    public void itsSettingsButtonOpensTheSettingsPage() {
        activity.findViewById(R.id.ivSetting).performClick();
        assertEquals(JJCYSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

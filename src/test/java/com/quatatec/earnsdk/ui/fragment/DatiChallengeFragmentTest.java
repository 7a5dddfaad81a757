package com.quatatec.earnsdk.ui.fragment;

import static com.quatatec.earnsdk.ui.ChallengeSupport.dialog;
import static com.quatatec.earnsdk.ui.ChallengeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityNew;
import com.quatatec.earnsdk.base.SimpleWebDialog;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.ChallengeSupport;
import com.quatatec.earnsdk.ui.dialog.SignDialog;
import com.quatatec.earnsdk.socket.WebSocketUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatiChallengeFragmentTest {

    private FragmentActivity mActivity;

    private View open() throws Exception {
        mActivity = ChallengeSupport.newUser();
        // the notices the splash screen loads
        GlobalInfoHelper.notifyList = null;
        HttpApi.getNotifyInfo(null);
        waitFor(() -> GlobalInfoHelper.notifyList != null);
        DatiChallengeFragment fragment = new DatiChallengeFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        waitFor(() -> tabs(root).getChildCount() > 0);
        return root;
    }

    private static ViewGroup tabs(View root) {
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tabIndicator)).getChildAt(0);
    }

    private Class<?> started() {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @After
    public void tearDown() {
        WebSocketUtils.stop();
    }

    @Test
    public void theTabShowsTheBalanceItsEntryTabsTheNoticesAndTheIdiomQuestion() throws Exception {
        View root = open();
        TextView gold = root.findViewById(R.id.tvCurrentGold);
        waitFor(() -> gold.getText().toString().equals(GlobalInfoHelper.getAllMoney()));
        // a new user's 100 gold and 0.30 cash
        assertEquals("0.31", gold.getText().toString());
        // every entry's switch is on at the backend
        assertEquals(5, tabs(root).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llNotify).getVisibility());
        TextView answer = root.findViewById(R.id.tvAnswer1);
        waitFor(() -> answer.getText().length() > 0);
    }

    @Test
    public void theGuideAndShareToEarnIconsShowAndShareOpensTheTaskWall() throws Exception {
        View root = open();
        View share = root.findViewById(R.id.ivYuyueTask);
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivNewGuide).getVisibility());
        share.performClick();
        // the task wall's stand-in answers that its service is not here
        assertEquals("task service not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachEntryTabOpensItsPageOrDialog() throws Exception {
        ViewGroup tabs = tabs(open());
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
}

/*
 * Checks which bottom tabs ConfigUtils.getBottomTabList returns from the test backend. The result
 * is compared in three states: with no switches known, with switches written straight into
 * SPUtils, and after HttpApi.getAppSwitch. A second test checks that the same list still comes
 * back while the backend is down. setUp resets TestBackend before each test.
 */
package com.quatatec.earnsdk.utils;

import static org.junit.Assert.assertEquals;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.TestBackend;
import com.quatatec.earnsdk.TestBackend.Answer;
import com.quatatec.earnsdk.entity.BottomTabInfo;
import com.quatatec.earnsdk.http.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    /**
     * Each tab becomes iconId joined to preIconName, so tab 5 reads "5戳戳乐".
     */
    private static List<String> tabIds() throws Exception {
        Answer<List<BottomTabInfo>> answer = new Answer<>();
        ConfigUtils.getBottomTabList(answer);
        List<String> ids = new ArrayList<>();
        for (BottomTabInfo tab : answer.await().data) {
            ids.add(tab.iconId + tab.preIconName);
        }
        return ids;
    }

    @Test
    public void theServersTabsAreFilteredByTheSwitches() throws Exception {
        // before the switches are known every switch is off; each tab follows its own switch
        assertEquals(List.of(), tabIds());
        // Writing the JSON under "sp_switch_info" sets the switches without the server. With only
        // chuoFlag true, only tab 5 is expected.
        SPUtils.put("sp_switch_info", "{\"yaojiangFlag\":false,\"chuoFlag\":true}");
        assertEquals(List.of("5戳戳乐"), tabIds());

        Answer<Boolean> switches = new Answer<>();
        HttpApi.getAppSwitch(switches);
        switches.await();

        assertEquals(List.of("1领劵中心", "2签到", "3大转盘", "4摇奖", "5戳戳乐"), tabIds());
    }

    @Test
    public void theCachedTabsAnswerWhenTheServerIsDown() throws Exception {
        Answer<Boolean> switches = new Answer<>();
        HttpApi.getAppSwitch(switches);
        switches.await();
        // The list read while the backend is up is the one the down-backend read must equal.
        List<String> online = tabIds();

        TestBackend.whileDown(() -> {
            assertEquals(online, tabIds());
            return null;
        });
    }
}

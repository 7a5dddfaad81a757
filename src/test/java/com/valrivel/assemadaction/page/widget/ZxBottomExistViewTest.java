/*
 * Checks that a click on un_lock_layout in a ZxBottomExistView built in code calls the listener
 * from setMidasBottomExistListener exactly once. An AtomicInteger counts the calls through a
 * method reference.
 */
package com.valrivel.assemadaction.page.widget;

import com.valrivel.assemadaction.page.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZxBottomExistViewTest {

    @Test
    public void unlockTapCallsExist() {
        ZxBottomExistView view = new ZxBottomExistView(RuntimeEnvironment.getApplication());
        AtomicInteger exits = new AtomicInteger();
        view.setMidasBottomExistListener(exits::incrementAndGet);
        view.findViewById(R.id.un_lock_layout).performClick();
        assertEquals(1, exits.get());
    }
}

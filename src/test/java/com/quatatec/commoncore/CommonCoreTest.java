/*
 * Robolectric tests of the common core library. SPUtils must read back stored lists of beans with
 * their element type intact, and read primitives with their defaults. EventBusUtils must deliver
 * to an activity marked @BindEventBus from both the main thread and a worker thread, and stop
 * after it is destroyed. BaseDialog must build its view on show rather than in its constructor.
 * ThreadUtils must run work in the background and deliver the result on the main thread.
 */
package com.quatatec.commoncore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.BottomTabInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The core library's preferences, event bus, dialog template and background tasks. */
@RunWith(RobolectricTestRunner.class)
public class CommonCoreTest {

    @BindEventBus
    public static class ListeningActivity extends BaseAppActivity {
        /**
         * Records each event's code in the order received; the test reads the list only after
         * idling the main looper.
         */
        final List<Integer> codes = new ArrayList<>();
        @Override protected int getLayoutResId() { return 0; }
        @Override protected void initVariable(Intent intent) { }
        @Override protected void initViews(FrameLayout rootView, Bundle savedInstanceState) { }
        @Override protected void setListener() { }
        @Override protected void loadData() { }
        @Override public void onReceiveEvent(EventMessage message) { codes.add(message.getCode()); }
    }

    static class NoteDialog extends BaseDialog {
        final String note;
        /**
         * Set only by initView, so it staying null proves that construction alone did not build
         * the view.
         */
        String shown;
        NoteDialog(Activity a, String note) { super(a, 0); this.note = note; }
        @Override public int getLayoutResId() { return android.R.layout.simple_list_item_1; }
        @Override public void initView() { shown = note; }
    }

    @Test
    public void listsOfBeansComeBackAsTheSameTypes() {
        BottomTabInfo tab = new BottomTabInfo("1", "我的", "mine", 3, "http://img");
        List<BottomTabInfo> tabs = new ArrayList<>();
        tabs.add(tab);
        // The key must be unset when the test starts; otherwise the read-back checks below would
        // prove nothing.
        assertNull(SPUtils.get("tabs"));
        SPUtils.put("tabs", tabs);
        List<?> back = (List<?>) SPUtils.get("tabs");
        assertEquals(1, back.size());
        // The cast succeeds only if the stored list comes back holding BottomTabInfo objects with
        // their fields, not a generic map.
        assertEquals("mine", ((BottomTabInfo) back.get(0)).preIconName);
        assertEquals(3, ((BottomTabInfo) back.get(0)).iconSort);
        // The typed overload returns the stored list, of size 1, rather than the empty default.
        assertEquals(1, SPUtils.get("tabs", new ArrayList<BottomTabInfo>()).size());
        SPUtils.put("first", false);
        SPUtils.put("time", 5L);
        // The stored false wins over the default true, so a default is used only for a missing
        // key.
        assertEquals(false, SPUtils.get("first", true));
        assertEquals(5L, (long) SPUtils.get("time", 0L));
        SPUtils.delete("time");
        // After delete the default 0 comes back, which proves the key is gone rather than set to
        // 0.
        assertEquals(0L, (long) SPUtils.get("time", 0L));
    }

    @Test
    public void boundScreensReceiveEventsUntilDestroyed() throws Exception {
        ActivityController<ListeningActivity> c = Robolectric.buildActivity(ListeningActivity.class).setup();
        EventBusUtils.post(new EventMessage<>(10003));
        // A post from a second thread. join, then idling the main looper, ensures anything the bus
        // queued to the main thread has run before the assertion.
        Thread t = new Thread(() -> EventBusUtils.post(new EventMessage<>(10026, "x")));
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(10003, 10026), c.get().codes);
        // After destroy the activity must be unregistered, so the post of 10004 leaves the list at
        // two codes.
        c.pause().stop().destroy();
        EventBusUtils.post(new EventMessage<>(10004));
        assertEquals(2, c.get().codes.size());
    }

    @Test
    public void dialogBuildsItsViewWhenCreatedNotInTheConstructor() {
        // The dialog needs a live activity to attach its window to.
        Activity a = Robolectric.buildActivity(ListeningActivity.class).setup().get();
        NoteDialog d = new NoteDialog(a, "hello");
        assertNull(d.shown);
        d.show();
        assertEquals("hello", d.shown);
        // text1 is the view inside simple_list_item_1, so finding it proves that show inflated
        // getLayoutResId's layout.
        assertTrue(d.findViewById(android.R.id.text1) != null);
    }

    @Test
    public void backgroundTaskResultArrivesOnTheMainThread() throws Exception {
        final List<Object> got = new ArrayList<>();
        ThreadUtils.execute(new ThreadUtils.ThreadTask<String>() {
            @Override public String doInBackground() { return Thread.currentThread().getName(); }
            @Override public void onSuccess(String r) { got.add(r); got.add(ThreadUtils.isMainThread()); }
        });
        // Polls up to 200 times at 10 ms, about two seconds of real time. It idles the main looper
        // each time so the result posted to it can run.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, got.size());
        // The first entry is the worker's thread name and is not checked; the second must be true,
        // meaning onSuccess ran on the main thread.
        assertEquals(true, got.get(1));
    }
}

/*
 * Checks PullLoadMoreView's pull-to-second-floor under Robolectric. pull sends a down, a move and
 * an up at x 10, 50 ms apart, then idles the main looper. The first test builds a 300 px header
 * and a body in code, and measures and lays out at 1080×1920. It then expects a 10 px pull to
 * report nothing and a 200 px pull to report open. The second test gives no body and only needs
 * the pull not to throw.
 */
package com.valrivel.assem.sc.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreViewTest {

    private static void pull(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
        // idleFor runs every main-looper task due within the next second, so work the release
        // posts has finished before the caller asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPullOpensTheSecondFloorAndReportsOpen() throws Exception {
        PullLoadMoreView view = new PullLoadMoreView(RuntimeEnvironment.getApplication());
        View header = new View(view.getContext());
        View body = new View(view.getContext());
        view.addView(header, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300));
        view.addView(body, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // onFinishInflate is normally called by the inflater, so it is invoked by reflection here.
        // It runs after both children are added so that it can see them.
        Method finishInflate = PullLoadMoreView.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(view);
        // Exact measure specs and layout give the view a size, since it is never attached to a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.setOpenSecondFloor(true);
        List<String> events = new ArrayList<>();
        view.setStatusListener(new PullLoadMoreView.StatusListener() {
            @Override
            public void open() {
                events.add("open");
            }

            @Override
            public void close() {
                events.add("close");
            }
        });

        // A 10 px drag (100 to 110) fires neither open nor close.
        pull(view, 100, 110);
        assertEquals(Collections.emptyList(), events);

        pull(view, 100, 300);
        assertEquals(Collections.singletonList("open"), events);
        // After the 200 px drag, the body's topMargin equals the header's 300 px height.
        assertEquals(300, ((RelativeLayout.LayoutParams) body.getLayoutParams()).topMargin);
    }

    @Test
    public void withoutABodyTheViewLaysOutAndHasNoPull() {
        PullLoadMoreView view = new PullLoadMoreView(RuntimeEnvironment.getApplication());
        view.addView(new View(view.getContext()), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.setOpenSecondFloor(true);
        // There is no assertion and onFinishInflate is never invoked, so the test passes as long
        // as the pull does not throw.
        pull(view, 100, 300);
    }
}

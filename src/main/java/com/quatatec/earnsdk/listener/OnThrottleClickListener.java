package com.quatatec.earnsdk.listener;

import android.view.View;

/**
 * A click listener that ignores clicks coming within half a second of the last one it passed on.
 */
public abstract class OnThrottleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime >= INTERVAL) {
            mLastClickTime = now;
            onThrottleClick(v);
        }
    }

    protected abstract void onThrottleClick(View v);
}

/*
 * A ViewPager that ignores every swipe and changes pages only when code calls setCurrentItem. The
 * single-argument setCurrentItem uses mSmoothScroll to decide whether the switch animates. The
 * two-argument form still takes the caller's flag unchanged.
 */
package com.quatatec.earnsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能手势滑动的 ViewPager，只由代码切页；mSmoothScroll 决定切页是否带动画
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mSmoothScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Callers that pass no flag get the configured one, true unless setSmoothScroll changed
        // it.
        super.setCurrentItem(item, mSmoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets touches reach the page's children, and returning false below
        // means the pager never consumes a drag itself.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

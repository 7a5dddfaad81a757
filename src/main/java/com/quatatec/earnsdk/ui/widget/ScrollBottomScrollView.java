/*
 * A ScrollView that tells its listener when a vertical scroll reaches the bottom of its single
 * child. canScroll lets callers check first whether the content is taller than the visible area,
 * since content that fits never scrolls and so never reports the bottom.
 */
package com.quatatec.earnsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调的 ScrollView
 */
public class ScrollBottomScrollView extends ScrollView {

    private ScrollBottomListener mScrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBottomListener(ScrollBottomListener listener) {
        mScrollBottomListener = listener;
    }

    /**
     * 内容是否比自身高，即能否滚动
     */
    public boolean canScroll() {
        View child = getChildAt(0);
        // Visible height is the view height minus top and bottom padding. For example, a 1000 px
        // child in an 800 px view with no padding can scroll.
        return child != null && child.getHeight() > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Fires only when the vertical offset changed. Scrolled offset plus visible height must
        // reach the child's height. For example, with a 2000 px child and 800 px visible, t of
        // 1200 fires. Moving back up to 1100 does not.
        if (mScrollBottomListener != null && child != null && t != oldt
                && t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight()) {
            mScrollBottomListener.scrollBottom();
        }
    }

    public interface ScrollBottomListener {
        void scrollBottom();
    }
}

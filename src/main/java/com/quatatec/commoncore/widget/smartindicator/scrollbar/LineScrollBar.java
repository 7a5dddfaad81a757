/*
 * Scroll bar that draws a filled rectangle along the bottom of the current tab, red by default,
 * and follows swipe offsets unless its flag, which starts enabled, is turned off.
 */
package com.quatatec.commoncore.widget.smartindicator.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 线形滚动条：tab 底部一条 2dp 的色线
 */
public class LineScrollBar implements IScrollBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHeight;
    private boolean mScrollEnable = true;

    public LineScrollBar(Context context) {
        // Two density-independent pixels in screen pixels: at density 3.0 the bar is 6 px tall.
        mHeight = 2 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.RED);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public void draw(Canvas canvas, float left, float right, int bottom) {
        // The rectangle's bottom edge sits on bottom and its top mHeight above it, spanning left
        // to right.
        canvas.drawRect(left, bottom - mHeight, right, bottom, mPaint);
    }
}

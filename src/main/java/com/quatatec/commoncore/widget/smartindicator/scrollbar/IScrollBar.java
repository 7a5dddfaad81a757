package com.quatatec.commoncore.widget.smartindicator.scrollbar;

import android.graphics.Canvas;

/**
 * 指示器的滚动条：画在当前 tab 的下方
 */
public interface IScrollBar {

    /**
     * @param left  当前 tab 左边（滚动时已按偏移插值）
     * @param right 当前 tab 右边
     */
    void draw(Canvas canvas, float left, float right, int bottom);

    /**
     * 是否随 ViewPager 的滑动偏移一起移动
     */
    boolean isScrollEnable();
}

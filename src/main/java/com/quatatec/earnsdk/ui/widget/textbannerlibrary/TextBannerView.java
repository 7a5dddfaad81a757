/*
 * A ViewFlipper of one-line text notices. setDatas replaces all lines. startViewAnimator begins
 * cycling only when there are at least two lines, and stopViewAnimator halts it. Each change
 * slides the new line up from below while the old one leaves upward. Both moves take 500 ms, and a
 * change comes every INTERVAL milliseconds.
 */
package com.quatatec.earnsdk.ui.widget.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直翻动的文字公告：每条一行，每 4 秒从下往上换一条
 */
public class TextBannerView extends ViewFlipper {

    /**
     * Milliseconds between changes, so each line waits 4 s before the next slides in.
     */
    private static final int INTERVAL = 4000;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the parent's height. In goes from 1 (one full height below) to 0,
     * out goes from 0 to -1 (one height above), so the lines move together as a column.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setDatas(List<String> datas) {
        // Old lines are removed first, so each call shows only the new list.
        removeAllViews();
        for (String data : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(data);
            textView.setSingleLine(true);
            // Marquee scrolling runs only while a TextView is selected, so each line copies the
            // banner's selected state when it is created. Changing it later does not reach lines
            // already added.
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSelected(isSelected());
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startViewAnimator() {
        // With zero or one line there is nothing to flip to, so flipping is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}

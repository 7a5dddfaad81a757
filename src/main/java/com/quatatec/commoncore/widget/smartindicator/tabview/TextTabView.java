/*
 * Tab made of one centred TextView whose top compound drawable, text, text colour and background
 * switch between a normal set and a selected set. Size, padding and layout params are read only in
 * createView, so they must be set before it. The two sets are read at each onSelectChanged, so
 * changes to them show at the next selection change.
 */
package com.quatatec.commoncore.widget.smartindicator.tabview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字 tab：上方图标、下方文字，正常与选中两套图标、文字、颜色和背景
 */
public class TextTabView implements ITabView {

    private int mNormalDrawable, mSelectedDrawable;
    private int mNormalBgResource, mSelectedBgResource;
    private String mNormalText, mSelectedText;
    private int mNormalTextColor = Color.GRAY, mSelectedTextColor = Color.BLACK;
    /**
     * In sp, because createView passes it with COMPLEX_UNIT_SP.
     */
    private int mTextSize = 14;
    /**
     * Left, top, right and bottom in pixels, as TextView.setPadding takes them; null leaves the
     * default padding.
     */
    private int[] mPadding;
    private LinearLayout.LayoutParams mLayoutParams;
    private TextView mTextView;

    public void setNormalDrawable(int drawableRes, int drawablePadding) {
        mNormalDrawable = drawableRes;
    }

    public void setSelectedDrawable(int drawableRes, int drawablePadding) {
        mSelectedDrawable = drawableRes;
    }

    public void setNormalText(String text) {
        mNormalText = text;
    }

    public void setSelectedText(String text) {
        mSelectedText = text;
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding = new int[]{left, top, right, bottom};
    }

    public void setNormalBgResource(int resId) {
        mNormalBgResource = resId;
    }

    public void setSelectedBgResource(int resId) {
        mSelectedBgResource = resId;
    }

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    @Override
    public View createView(Context context) {
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        if (mPadding != null) {
            mTextView.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        }
        if (mLayoutParams != null) {
            mTextView.setLayoutParams(mLayoutParams);
        }
        // A new tab starts in the normal state.
        onSelectChanged(false);
        return mTextView;
    }

    /**
     * Needs createView to have run first, because it writes to mTextView.
     */
    @Override
    public void onSelectChanged(boolean selected) {
        mTextView.setText(selected ? mSelectedText : mNormalText);
        mTextView.setTextColor(selected ? mSelectedTextColor : mNormalTextColor);
        // The drawable goes on top only; a resource id of 0 leaves no drawable there.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, selected ? mSelectedDrawable : mNormalDrawable, 0, 0);
        int bg = selected ? mSelectedBgResource : mNormalBgResource;
        // A zero id leaves whatever background the view already has, rather than clearing it.
        if (bg != 0) {
            mTextView.setBackgroundResource(bg);
        }
    }
}

/*
 * A white bar at least 48dp high, built in code: a 48dp-wide back glyph at the start edge and a
 * single-line title centred on the whole bar.
 */
package com.quatatec.commoncore.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The plain title bar of the base screens: a back arrow that finishes the activity, and a title. */
public class TitleBar extends FrameLayout {
    private final TextView mBack;
    private final TextView mTitle;

    public TitleBar(Context context) {
        super(context);
        // Converts dp to pixels: at density 2.0, 48dp becomes 96px.
        float d = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.WHITE);
        mBack = new TextView(context);
        mBack.setText("\u2039");
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBack.setGravity(Gravity.CENTER);
        mBack.setTextColor(Color.DKGRAY);
        addView(mBack, new LayoutParams((int) (48 * d), LayoutParams.MATCH_PARENT, Gravity.START));
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity is handled; a wrapped context makes
                // the back tap do nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
            }
        });
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setSingleLine(true);
        // Centred in the full bar width, so the title stays centred regardless of the back view.
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight((int) (48 * d));
    }

    /**
     * Call only after construction; the title view always exists here.
     */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public View getBackView() {
        return mBack;
    }
}

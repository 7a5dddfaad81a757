package com.valrivel.assemadbase.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valrivel.assemadbase.impl.SimpleWindowViewListener;

/**
 * Stand-in for the ad framework's wrapper of a network ad view (the ad framework can't be had
 * here): holds the view and tells its listener when it leaves its window.
 */
public class AllianceTemporaryView extends FrameLayout {
    private SimpleWindowViewListener windowListener;

    public AllianceTemporaryView(Context context, View adView) {
        super(context);
        addView(adView);
    }

    public void setOnWindowListener(SimpleWindowViewListener windowListener) {
        this.windowListener = windowListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windowListener != null) windowListener.onDestroy();
    }
}

// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a small working replacement over android.webkit.WebView.
package com.just.agentweb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The loading bar above the page: a line whose width follows the load progress, hidden at 100.
 */
public class BaseIndicatorView extends View {

    private final Paint mPaint = new Paint();
    private int mProgress;

    public BaseIndicatorView(Context context, int color) {
        super(context);
        mPaint.setColor(color);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}

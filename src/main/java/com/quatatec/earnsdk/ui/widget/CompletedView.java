/*
 * Draws a progress ring: a full background circle, with an arc on top for the completed share.
 * Setting either progress or the total triggers a redraw. The arc starts at 12 o'clock and runs
 * clockwise. For example, progress 25 of 100 sweeps 90 degrees. Progress above the total is capped
 * to a full circle. A total of zero or less, or progress of zero or less, leaves only the
 * background ring.
 */
package com.quatatec.earnsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 progress / allProgress 画一段弧
 */
public class CompletedView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAllProgress = 100;
    private int mProgress;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp in pixels, for example 9 px at density 3. Both paints share it, so
        // the arc lies exactly over the ring.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0x66FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        // Round caps make the arc ends rounded; the background ring is a closed circle and needs
        // none.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FFAF00"));
    }

    public void setAllProgress(int allProgress) {
        mAllProgress = allProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on every side, so the stroke, which is centred on the oval's
        // edge, is not clipped by the view bounds. With a 9 px stroke in a 100 px view, the oval
        // spans 4.5 to 95.5.
        float half = mRingPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRect, mRingPaint);
        if (mAllProgress > 0 && mProgress > 0) {
            // Multiplying by the float 360f before dividing keeps the fraction. For example, 1 of
            // 3 sweeps 120 degrees instead of truncating to 0.
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mAllProgress) / mAllProgress, false, mProgressPaint);
        }
    }
}

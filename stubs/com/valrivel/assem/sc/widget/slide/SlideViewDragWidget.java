package com.valrivel.assem.sc.widget.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the ad framework's slide-to-open track (the ad framework can't be had here): a
 * thumb dragged along the track; let go near the end, it reports the open through the callback,
 * elsewhere it springs back.
 */
public class SlideViewDragWidget extends View {
    public interface SlideComputeCallback {
        void onSlideOpen();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlideComputeCallback callback;
    private float downX;
    private float offset;

    public SlideViewDragWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideComputeCallback(SlideComputeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float max = getWidth() - getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(max, event.getX() - downX));
                break;
            default:
                if (offset >= max * 0.9f && callback != null) {
                    callback.onSlideOpen();
                }
                offset = 0;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius + offset, radius, radius * 0.8f, paint);
    }
}

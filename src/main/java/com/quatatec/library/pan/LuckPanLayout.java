/*
 * Draws a wheel of eight equal sectors in two alternating colours, with a fixed red pointer at the
 * top and a round red button added as a centred child view. startRotate animates the drawing angle
 * mRotate for four seconds with deceleration. Each animated value triggers a redraw through onDraw
 * and is passed to the listener's rotating. rotateBefore fires first with the button view, and
 * rotateEnd fires with the requested index once the animation ends. While a spin is running,
 * further calls are ignored, so the listener gets one before/end pair per spin.
 */
package com.quatatec.library.pan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 大转盘：画出等分的扇形格子，中间是开始按钮，顶部的指针固定；
 * startRotate(index) 转几圈后让第 index 格（从顶部起顺时针，0 开始）停在指针下。
 */
public class LuckPanLayout extends FrameLayout {

    private static final int PAN_COUNT = 8;
    private static final int[] PAN_COLORS = {0xFFFFD54F, 0xFFFF7043};
    private static final long DURATION = 4000;

    /**
     * One paint is shared by the sectors and the pointer, and one rect and one path are reused, so
     * onDraw allocates nothing per frame.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mPointer = new Path();
    private final ImageView mGoImg;
    private LuckPanListener mRotateListener;
    /**
     * The cumulative clockwise angle in degrees that the sectors are drawn at. It grows past 360
     * during a spin.
     */
    private float mRotate;
    private boolean mRotating;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default. Without this call the wheel and pointer would not
        // be drawn, only the button.
        setWillNotDraw(false);
        mGoImg = new ImageView(context);
        ShapeDrawable go = new ShapeDrawable(new OvalShape());
        go.getPaint().setColor(Color.RED);
        mGoImg.setImageDrawable(go);
        // Converts 64 dp to pixels. At density 2.0 the button is 128 px square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(mGoImg, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setRotateListener(LuckPanListener listener) {
        mRotateListener = listener;
    }

    public void startRotate(final int index) {
        if (mRotating) {
            return;
        }
        // Set before anything else, so a second tap during rotateBefore or during the spin returns
        // at the check above.
        mRotating = true;
        if (mRotateListener != null) {
            mRotateListener.rotateBefore(mGoImg);
        }
        float sweep = 360f / PAN_COUNT;
        // 第 index 格的中线转到顶部所需的角度，再多转 6 圈
        float target = 360f - (index + 0.5f) * sweep;
        // Reducing the start angle modulo 360 gives the same on-screen angle, so nothing jumps. It
        // also keeps mRotate from growing without bound across spins.
        float start = mRotate % 360;
        // The double modulo keeps the extra turn in [0, 360) even when target is below start. For
        // example, start 300 and index 0 give target 337.5, so the extra turn is 37.5. Start 300
        // and index 7 give target 22.5; Java's -277.5 % 360 is -277.5, which becomes 82.5. For
        // index 2 from 0, end is 2160 + 247.5 = 2407.5, and 2407.5 mod 360 is 247.5. That puts
        // sector 2's middle, drawn at -90 + 112.5, at -90 under the pointer.
        float end = start + 6 * 360 + ((target - start) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotate = (float) animation.getAnimatedValue();
                invalidate();
                if (mRotateListener != null) {
                    mRotateListener.rotating(mRotate);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before rotateEnd, so the listener may start the next spin from inside
                // its callback. The index is reported exactly as passed; it is not range-checked.
                mRotating = false;
                if (mRotateListener != null) {
                    mRotateListener.rotateEnd(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The 0.9 factor leaves room for the pointer. The pointer's base sits radius / 10 above
        // the rim, at 1.1 × 0.9 = 0.99 of the half-size from the centre, so it stays inside the
        // view.
        float radius = Math.min(cx, cy) * 0.9f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / PAN_COUNT;
        // Only the sectors are drawn inside the save/rotate/restore. The pointer drawn afterwards
        // therefore stays fixed at the top.
        canvas.save();
        canvas.rotate(mRotate, cx, cy);
        for (int i = 0; i < PAN_COUNT; i++) {
            mPaint.setColor(PAN_COLORS[i % PAN_COLORS.length]);
            // Angles start at -90, so sector 0 begins at the top and later sectors follow
            // clockwise. useCenter true closes each arc into a wedge.
            canvas.drawArc(mRect, -90 + i * sweep, sweep, true, mPaint);
        }
        canvas.restore();
        // 顶部指针
        mPointer.reset();
        mPointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        mPointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        mPointer.lineTo(cx, cy - radius + radius / 6);
        mPointer.close();
        mPaint.setColor(Color.RED);
        canvas.drawPath(mPointer, mPaint);
    }
}

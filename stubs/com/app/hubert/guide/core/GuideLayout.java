// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * One guide page: a dim layer with its highlights cut out, the page's layout on top. A tap on a
 * highlight with a click listener goes to that listener; elsewhere it moves on when the page is
 * cancelable everywhere.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends RelativeLayout {

    /**
     * The dim colour is fixed in this stub; in NewbieGuide each page can set its own through
     * GuidePage.setBackgroundColor, with this value as its default.
     */
    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final GuidePage mPage;
    private final Controller mController;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        mPage = page;
        mController = controller;
        setWillNotDraw(false);
        setClickable(true);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutRes(), this, false);
            addView(view, page.getLayoutParams() != null ? page.getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND_COLOR);
        for (HighLight highLight : mPage.getHighLights()) {
            RectF rect = highLight.getRectF();
            if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mClearPaint);
            } else {
                canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), mClearPaint);
            }
        }
        canvas.restoreToCount(layer);
        for (HighLight highLight : mPage.getHighLights()) {
            if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, new RectF(highLight.getRectF()));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : mPage.getHighLights()) {
                if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null
                        && highLight.getRectF().contains(event.getX(), event.getY())) {
                    highLight.getOptions().onClickListener.onClick(this);
                    return true;
                }
            }
            if (mPage.isEverywhereCancelable()) {
                mController.showNextOrRemove();
            }
        }
        return true;
    }
}

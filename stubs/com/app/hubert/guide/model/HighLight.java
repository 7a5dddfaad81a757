// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.model;

import android.graphics.RectF;

/**
 * A highlighted area of a guide page, in the coordinates of the activity's content.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, ROUND_RECTANGLE
    }

    private final RectF mRectF;
    private final Shape mShape;
    private final int mRound;
    private final HighlightOptions mOptions;

    HighLight(RectF rectF, Shape shape, int round, HighlightOptions options) {
        mRectF = rectF;
        mShape = shape;
        mRound = round;
        mOptions = options;
    }

    public RectF getRectF() {
        return mRectF;
    }

    public Shape getShape() {
        return mShape;
    }

    public int getRound() {
        return mRound;
    }

    public HighlightOptions getOptions() {
        return mOptions;
    }
}

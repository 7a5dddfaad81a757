// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private boolean mEverywhereCancelable = true;
    private int mLayoutRes;
    private RelativeLayout.LayoutParams mLayoutParams;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * A null rect adds no highlight.
     */
    public GuidePage addHighLightWithOptions(RectF rectF, HighLight.Shape shape, int round, HighlightOptions options) {
        if (rectF != null) {
            mHighLights.add(new HighLight(rectF, shape, round, options));
        }
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        mEverywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public GuidePage setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        return this;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }
}

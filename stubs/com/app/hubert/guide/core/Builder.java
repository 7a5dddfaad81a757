// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.core;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Fragment mFragment;
    final List<GuidePage> mPages = new ArrayList<>();
    String mLabel;
    boolean mAlwaysShow;
    OnGuideChangedListener mListener;

    public Builder(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * A guide with a label is shown once, unless alwaysShow(true).
     */
    public Builder setLabel(String label) {
        mLabel = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        mPages.add(page);
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        mListener = listener;
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }
}

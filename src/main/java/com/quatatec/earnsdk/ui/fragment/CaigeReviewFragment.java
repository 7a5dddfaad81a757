/*
 * A tab page that only sets its title bar text to "闯关". Every lifecycle hook the base fragment
 * calls is left empty, so the page loads no data and wires no listeners.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppFragment;

/**
 * Game tab of HongbaoMainActivity for sAppName 7, in its plainest form.
 */
public class CaigeReviewFragment extends BaseAppFragment {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("闯关");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppFragment;

/**
 * Lucky-wheel tab of HongbaoMainActivity for sAppName 4 and 5, in its plainest form.
 */
public class PanWebFragment extends BaseAppFragment {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("大转盘");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

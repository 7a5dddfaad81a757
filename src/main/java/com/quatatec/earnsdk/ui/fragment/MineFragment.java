package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppFragment;

/**
 * Mine tab of HongbaoMainActivity for sAppName 4, 5, 7 and 8, in its plainest form.
 */
public class MineFragment extends BaseAppFragment {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("我的");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

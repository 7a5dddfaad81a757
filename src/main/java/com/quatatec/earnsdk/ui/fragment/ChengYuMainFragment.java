package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppFragment;

/**
 * Idiom tab of HongbaoMainActivity for sAppName 8, in its plainest form.
 */
public class ChengYuMainFragment extends BaseAppFragment {

    /**
     * Screen position of the idiom entry, written by ChengyuFragment for the guide.
     */
    public static int[] location = new int[2];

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

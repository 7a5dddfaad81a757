package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppActivity;

/**
 * Main screen of the guess-price variant (sAppName 6), in its plainest form.
 */
public class CaiPriceMainActivity extends BaseAppActivity {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("猜价格");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

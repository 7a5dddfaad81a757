package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppActivity;

/**
 * Main screen of the other variants (sAppName 1, 3 and any not named in SplashActivity), in its plainest form.
 */
public class MainActivity extends BaseAppActivity {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("成语");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

/*
 * Placeholder screen that only sets the title "红包" and returns 0 as its layout id. The static
 * getIntent builds the explicit intent that opens it.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.base.BaseAppActivity;

/**
 * Review-build screen for sAppName 4, in its plainest form.
 */
public class HongbaoReviewActivity extends BaseAppActivity {

    /**
     * Static and takes a Context, so it overloads the activity's own getIntent() rather than
     * replacing it.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HongbaoReviewActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("红包");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

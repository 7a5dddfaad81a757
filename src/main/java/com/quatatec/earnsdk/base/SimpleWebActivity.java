package com.quatatec.earnsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页: shows the page at the given url under a title bar with the given title.
 */
public class SimpleWebActivity extends BaseAppActivity {

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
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
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        rootView.addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}

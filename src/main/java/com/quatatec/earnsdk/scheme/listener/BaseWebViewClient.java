package com.quatatec.earnsdk.scheme.listener;

import android.app.Activity;

import com.just.agentweb.WebViewClient;

/**
 * SDK 网页的 WebViewClient：http 页面在本页打开，其他 scheme 由 AgentWeb 交给外部应用
 */
public class BaseWebViewClient extends WebViewClient {

    protected Activity mActivity;

    public BaseWebViewClient(Activity activity) {
        mActivity = activity;
    }
}

// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a small working replacement over android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Chrome client that drives the loading bar.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    BaseIndicatorView mIndicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
        }
    }
}

// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a small working replacement over android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebSettings;

/**
 * Sets the WebView up for H5 pages (JavaScript, DOM storage, wide viewport), then lets the
 * caller add its own settings in bindAgentWebSupport.
 */
public abstract class AbsAgentWebSettings {

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void toSetting(AgentWeb agentWeb) {
        WebSettings settings = agentWeb.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        bindAgentWebSupport(agentWeb);
    }
}

// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a small working replacement over android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView in a parent layout with a loading bar and an error view. An AgentWeb is also its own
 * web creator, URL loader, life cycle and JS entrance, the objects its getters hand out.
 */
public class AgentWeb implements IUrlLoader {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    final Activity mActivity;
    private final FrameLayout mParentLayout;
    private final WebView mWebView;
    boolean mInterceptUnknownUrl;
    DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
    private int mErrorLayoutRes;
    private int mErrorClickViewId;
    private View mErrorView;

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        mInterceptUnknownUrl = builder.mInterceptUnknownUrl;
        mOpenOtherPageWays = builder.mOpenOtherPageWays;
        mErrorLayoutRes = builder.mErrorLayoutRes;
        mErrorClickViewId = builder.mErrorClickViewId;
        mParentLayout = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mParentLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.mIndicator != null) {
            mParentLayout.addView(builder.mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, builder.mIndicatorHeight));
        }
        builder.mParent.addView(mParentLayout, builder.mLayoutParams);
        WebChromeClient chromeClient = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        chromeClient.mIndicator = builder.mIndicator;
        mWebView.setWebChromeClient(chromeClient);
        WebViewClient webViewClient = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient();
        webViewClient.mAgentWeb = this;
        mWebView.setWebViewClient(webViewClient);
        (builder.mSettings != null ? builder.mSettings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        }).toSetting(this);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public FrameLayout getWebParentLayout() {
        return mParentLayout;
    }

    public IUrlLoader getUrlLoader() {
        return this;
    }

    @Override
    public void loadUrl(String url) {
        hideErrorView();
        mWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        hideErrorView();
        mWebView.reload();
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    /**
     * Only this WebView is paused in this stub, while AgentWeb's own onPause also calls
     * pauseTimers, which stops JavaScript timers for every WebView in the process; onResume here
     * still calls resumeTimers.
     */
    public void onPause() {
        mWebView.onPause();
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public void quickCallJs(String method) {
        quickCallJs(method, (ValueCallback<String>) null);
    }

    public void quickCallJs(String method, String... params) {
        quickCallJs(method, (ValueCallback<String>) null, params);
    }

    /**
     * Calls the page's function method('p1','p2',...) and hands its result to callback.
     */
    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        mWebView.evaluateJavascript(js.append(')').toString(), callback);
    }

    void showErrorView() {
        if (mErrorLayoutRes == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutRes, mParentLayout, false);
            View clickView = mErrorClickViewId != 0 ? mErrorView.findViewById(mErrorClickViewId) : null;
            (clickView != null ? clickView : mErrorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
            mParentLayout.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public static class AgentBuilder {
        final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(mActivity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder mBuilder;

        IndicatorBuilder(CommonBuilder builder) {
            mBuilder = builder;
        }

        public CommonBuilder setCustomIndicator(BaseIndicatorView indicator) {
            mBuilder.mIndicator = indicator;
            mBuilder.mIndicatorHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            return mBuilder;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            mBuilder.mIndicator = new BaseIndicatorView(mBuilder.mActivity, color);
            mBuilder.mIndicatorHeight = (int) (heightDp * mBuilder.mActivity.getResources().getDisplayMetrics().density);
            return mBuilder;
        }
    }

    public static class CommonBuilder {
        final Activity mActivity;
        final ViewGroup mParent;
        final ViewGroup.LayoutParams mLayoutParams;
        BaseIndicatorView mIndicator;
        int mIndicatorHeight;
        WebChromeClient mWebChromeClient;
        WebViewClient mWebViewClient;
        AbsAgentWebSettings mSettings;
        boolean mInterceptUnknownUrl;
        DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        int mErrorLayoutRes;
        int mErrorClickViewId;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mActivity = activity;
            mParent = parent;
            mLayoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutRes = layoutRes;
            mErrorClickViewId = clickViewId;
            return this;
        }

        /**
         * The JavaScript bridge here is the project's own @JavascriptInterface object; no
         * further check is made.
         */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public AgentWeb get() {
            return mAgentWeb;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                mAgentWeb.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}

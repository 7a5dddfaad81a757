/*
 * Abstract dialog that hosts an AgentWeb WebView inside a container supplied by a subclass.
 * initView builds the web view, then lets the subclass set up its views, then loads mUrl. The
 * WebView exposes CommonJsInterface as "native", with this dialog as its IJSCallback, so page
 * script can close the dialog. Attaching to the window resumes the web view and calls the page's
 * refresh function, while detaching pauses it. Back steps through web history before dismissing.
 * Accessors and JS calls check mAgentWeb and do nothing or return null before buildAgentWeb has
 * run.
 */
package com.quatatec.earnsdk.base;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.BaseIndicatorView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IUrlLoader;
import com.just.agentweb.WebChromeClient;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;
import com.quatatec.earnsdk.jsinterface.IJSCallback;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.scheme.listener.BaseWebViewClient;
import com.quatatec.earnsdk.utils.LogUtils;

public abstract class BaseWebDialog extends BaseAppDialog implements IJSCallback {

    /**
     * Null until buildAgentWeb runs; most methods below check it for that reason.
     */
    protected AgentWeb mAgentWeb;
    protected AgentWeb.CommonBuilder mCommonBuilder;
    protected String mUrl;
    /**
     * Kept only so loadData can call go(mUrl) on the object that createAgentWeb returned.
     */
    private AgentWeb.PreAgentWeb mPreAgentWeb;

    public BaseWebDialog(Activity activity, String url, OnDialogListener listener) {
        super(activity, listener);
        mUrl = url;
        // Not cancelable: Back tries the web history before the dialog closes.
        setCancelable(false);
    }

    protected abstract void initViews();

    @Override
    public void initView() {
        // Order matters: loadData uses mPreAgentWeb from buildAgentWeb, and initViews runs once
        // the WebView already exists.
        buildAgentWeb();
        initViews();
        loadData();
    }

    /**
     * 绘制AgentWeb
     */
    protected void buildAgentWeb() {
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb.with(mActivity)
                .setAgentWebParent(getWebContainer(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A non-null custom indicator replaces the default progress bar built from
        // getIndicatorColor and getIndicatorHeight.
        if (getCustomIndicator() != null) {
            mCommonBuilder = indicatorBuilder.setCustomIndicator(getCustomIndicator());
        } else {
            mCommonBuilder = indicatorBuilder.useDefaultIndicator(getIndicatorColor(), getIndicatorHeight());
        }
        mCommonBuilder.setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new BaseWebViewClient(mActivity))
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }
                })//自定义配置
                .setMainFrameErrorView(getErrorLayoutResId(), getErrorClickViewId())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        mPreAgentWeb = mCommonBuilder.createAgentWeb();
        mAgentWeb = mPreAgentWeb.get();
        // Must follow the get() above, because getWebView returns null while mAgentWeb is unset.
        addJavascriptInterface(getWebView());
        getWebView().setVerticalScrollBarEnabled(false);
        getWebView().setBackgroundColor(Color.TRANSPARENT);
        // Making both the WebView and its parent layout transparent lets the dialog's own
        // background show around the page.
        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.TRANSPARENT);
    }

    protected void loadData() {
        LogUtils.log("mUrl: " + mUrl);
        mPreAgentWeb.go(mUrl);
    }

    /**
     * 添加js通讯接口
     */
    protected void addJavascriptInterface(WebView webView) {
        // Page script reaches this object as window.native; passing this routes its close requests
        // to close() below.
        webView.addJavascriptInterface(new CommonJsInterface(mActivity, webView, this), "native");
    }

    protected abstract FrameLayout getWebContainer();

    protected BaseIndicatorView getCustomIndicator() {
        return null;
    }

    protected int getIndicatorColor() {
        // Opaque ARGB colour (alpha ff) for the default progress indicator.
        return 0xffAE480B;
    }

    protected int getIndicatorHeight() {
        return 2;
    }

    /**
     * Layout shown on a main-frame load error, with getErrorClickViewId naming the view inside it
     * that is clickable.
     */
    protected int getErrorLayoutResId() {
        return R.layout.common_view_no_network;
    }

    protected int getErrorClickViewId() {
        return R.id.no_network_ll;
    }

    public void reload() {
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().reload();
        }
    }

    public void loadUrl(String url) {
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }

    public IUrlLoader getUrlLoader() {
        if (mAgentWeb != null) {
            return mAgentWeb.getUrlLoader();
        }
        return null;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    public WebView getWebView() {
        if (mAgentWeb != null) {
            return mAgentWeb.getWebCreator().getWebView();
        }
        return null;
    }

    public boolean goBack() {
        // Unlike the other accessors this does not check mAgentWeb, so it needs buildAgentWeb to
        // have run. It returns false when there is no page history left.
        return mAgentWeb.back();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the web view cannot go back, the dialog closes instead.
        if (!goBack()) {
            dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            //重新调起本地宿主外部的js方法（刷新界面）
            quickCallJs("refresh");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    public WebSettings getWebSettings() {
        if (getWebView() != null) {
            return getWebView().getSettings();
        }
        return null;
    }

    @Override
    public void close() {
        // Reached from page script through the IJSCallback passed to CommonJsInterface.
        dismiss();
    }

    @Override
    public void closeNativeAd() {

    }


    /**
     * webview调用任意js函数
     *
     * @param functionName 函数名
     * @param callback     回调函数
     * @param params       参数
     */
    @Override
    public void quickCallJs(String functionName, ValueCallback<String> callback, String... params) {
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(functionName, callback, params);
        }
    }

    /**
     * webview调用任意js函数
     *
     * @param functionName 函数名
     * @param params       参数
     */
    @Override
    public void quickCallJs(String functionName, String... params) {
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(functionName, params);
        }
    }

    /**
     * webview调用任意js函数
     *
     * @param functionName 函数名
     */
    @Override
    public void quickCallJs(String functionName) {
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(functionName);
        }
    }

}

/*
 * Shows the lucky-wheel web page inside this tab and answers the page's native calls itself.
 * initViews builds the AgentWeb through SimpleWebActivity.createWeb, passing this fragment as the
 * IJSCallback. loadData then opens CommConstants.YAO_JIANG_URL. The three quickCallJs overloads
 * forward native-to-page calls to AgentWeb's JS entrance. The ad callbacks work on the layout's
 * bottomAdContainer, using the same ad routine SimpleWebActivity uses.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.jsinterface.IJSCallback;

/**
 * Lucky-wheel tab of HongbaoMainActivity for sAppName 4 and 5: the wheel page in a web view that
 * reaches the app through "native", as SimpleWebActivity's pages do.
 */
public class PanWebFragment extends BaseAppFragment implements IJSCallback {

    /**
     * Created in initViews. loadData and every quickCallJs use it without a null check, so they
     * depend on initViews having run first.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setTitle("大转盘");
        mAgentWeb = SimpleWebActivity.createWeb(mActivity, rootView.findViewById(R.id.web_container), this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
        // Runs after initViews has created mAgentWeb, so the page starts loading only once the web
        // view sits in web_container.
        mAgentWeb.getUrlLoader().loadUrl(CommConstants.YAO_JIANG_URL);
    }

    @Override
    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        mAgentWeb.getJsAccessEntrace().quickCallJs(method, callback, params);
    }

    @Override
    public void quickCallJs(String method, String... params) {
        mAgentWeb.getJsAccessEntrace().quickCallJs(method, params);
    }

    @Override
    public void quickCallJs(String method) {
        mAgentWeb.getJsAccessEntrace().quickCallJs(method);
    }

    /** A tab is not closed by its page. */
    @Override
    public void close() {
    }

    @Override
    public void closeNativeAd() {
        // The container is found on the calling thread, but clearing it is posted to the UI
        // thread, because views may only change there and a page callback need not arrive on it.
        final FrameLayout container = getView().findViewById(R.id.bottomAdContainer);
        ThreadUtils.runOnUiThread(container::removeAllViews);
    }

    @Override
    public void showAd(String bottomPosition, String middlePosition) {
        // Each position string passes through unchanged to the shared ad routine, together with
        // this tab's bottom container.
        SimpleWebActivity.showAd(mActivity, getView().findViewById(R.id.bottomAdContainer), bottomPosition, middlePosition);
    }
}

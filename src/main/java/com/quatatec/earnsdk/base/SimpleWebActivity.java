/*
 * Shows one web page in an activity: the static start methods put the url and title into Intent
 * extras, initVariable reads them back, initViews builds the AgentWeb in R.id.web_container
 * through createWeb, and loadData loads the url. createWeb registers a CommonJsInterface under the
 * name "native", and the page's requests come back to this activity through the IJSCallback
 * methods. Those methods forward JavaScript calls to AgentWeb, finish the activity, or fill and
 * clear R.id.bottomAdContainer. createWeb and the four-argument showAd are static so that another
 * host, such as SimpleWebDialog, can reuse them with its own container.
 */
package com.quatatec.earnsdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;
import com.quatatec.earnsdk.jsinterface.IJSCallback;
import com.quatatec.earnsdk.scheme.listener.BaseWebViewClient;

/**
 * 网页：标题栏显示启动时给的标题，下面打开给的 url，页面通过 "native" 与本地交互
 */
public class SimpleWebActivity extends BaseAppActivity implements IJSCallback {

    /**
     * Created in initViews; loadData, the lifecycle overrides and the JavaScript forwarders all
     * dereference it, so they rely on initViews having run.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Read from the "url" extra in initVariable and loaded once in loadData.
     */
    protected String mUrl;

    /**
     * Passes requestCode -1, so this always takes the plain startActivity branch below.
     */
    public static void start(Context context, String url, String title) {
        start(context, SimpleWebActivity.class, url, title, -1);
    }

    public static void start(Activity activity, String url, String title, int requestCode) {
        start(activity, SimpleWebActivity.class, url, title, requestCode);
    }

    /**
     * requestCode >= 0 时以 startActivityForResult 打开
     */
    protected static void start(Context context, Class<? extends SimpleWebActivity> clazz, String url, String title, int requestCode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A result is only requested from an Activity context; an application context with
        // requestCode 5 falls through to a plain start, and no result comes back.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initVariable(Intent intent) {
        mUrl = intent.getStringExtra("url");
        setTitle(intent.getStringExtra("title"));
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        // The activity is both the Activity and the IJSCallback host, so the page's calls to
        // "native" come back to this instance.
        mAgentWeb = createWeb(this, (FrameLayout) findViewById(R.id.web_container), this);
    }

    /**
     * 在 container 里建网页，页面通过 "native" 回调 host
     */
    public static AgentWeb createWeb(Activity activity, FrameLayout container, IJSCallback host) {
        // Builds a full-size web view in the container with the default progress indicator and
        // BaseWebViewClient for navigation, and shows common_view_no_network when the main frame
        // fails to load.
        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0xffAE480B, 2)
                .setWebViewClient(new BaseWebViewClient(activity))
                .interceptUnkownUrl()
                .setMainFrameErrorView(R.layout.common_view_no_network, R.id.no_network_ll)
                .createAgentWeb()
                .get();
        // Added after the AgentWeb is built because it needs the created WebView; pages see it as
        // a global JavaScript object named native.
        agentWeb.getWebView().addJavascriptInterface(new CommonJsInterface(activity, agentWeb.getWebView(), host), "native");
        return agentWeb;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
        // Needs mUrl from initVariable and mAgentWeb from initViews to be set already.
        mAgentWeb.getUrlLoader().loadUrl(mUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity, and onPause pauses it before the activity.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // back() is true when AgentWeb handled the press, for example by going back in page
        // history; only otherwise does the activity close.
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        // The callback receives the value the JavaScript function returns.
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

    @Override
    public void close() {
        // Lets the page close its own screen.
        finish();
    }

    @Override
    public void closeNativeAd() {
        // JavascriptInterface methods run on a WebView background thread, and views may only be
        // changed on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((FrameLayout) findViewById(R.id.bottomAdContainer)).removeAllViews();
            }
        });
    }

    @Override
    public void showAd(String bottomPosition, String middlePosition) {
        // The bottom ad goes into the activity's own container below the page.
        showAd(this, (FrameLayout) findViewById(R.id.bottomAdContainer), bottomPosition, middlePosition);
    }

    /**
     * 底部广告放进网页下方的 container，中间广告位交给首页（"isShowMiddle"）
     */
    public static void showAd(final Activity activity, final FrameLayout container, final String bottomPosition, String middlePosition) {
        // Switches to the UI thread because the ad adds views to the container.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MidasAdUtils.showMidasAd(activity, bottomPosition, container, new OnXNAdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShow(AdData adData) {
                    }

                    @Override
                    public void onAdClick(AdData adData) {
                    }

                    @Override
                    public void onAdClose(AdData adData) {
                        // A closed ad's views are removed so nothing of it stays below the page.
                        container.removeAllViews();
                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onReward(AdData adData, boolean rewardVerified) {
                    }
                });
            }
        });
        // Posted at once on the calling thread, without waiting for the bottom ad to load or show.
        LiveEventBus.get("isShowMiddle", String.class).post(middlePosition);
    }
}

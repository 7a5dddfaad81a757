/*
 * A dialog that fills the window with a web page, built on BaseWebDialog with the
 * dialog_simple_web layout and R.id.web_container as the page's container. Opened with isClose, it
 * shows a close icon that dismisses it. For its bottom ad and for the page's login request it
 * reuses SimpleWebActivity.showAd and CommonJsInterface, passing this dialog as the callback host,
 * so results reach this dialog's page.
 */
package com.quatatec.earnsdk.base;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 全屏网页弹窗（钱包、领券中心、抽奖、转盘）。type 是打开它的入口：1 钱包，2 领券中心，3 抽奖/转盘，4 任务列表
 */
public class SimpleWebDialog extends BaseWebDialog {

    protected int mType;
    /**
     * False unless the five-argument constructor passes true; initViews reads it.
     */
    private boolean mIsClose;

    public SimpleWebDialog(Activity activity, String url, OnDialogListener listener, int type) {
        super(activity, url, listener);
        mType = type;
    }

    public SimpleWebDialog(Activity activity, String url, OnDialogListener listener, int type, boolean isClose) {
        // Delegates so mType is set in one place; mIsClose is set afterwards.
        this(activity, url, listener, type);
        mIsClose = isClose;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_simple_web;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        // Both sizes MATCH_PARENT, so the dialog covers the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initViews() {
        // isClose shows a close control over the page
        if (mIsClose) {
            View close = findViewById(R.id.ivClose);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> dismiss());
        }
    }

    @Override
    protected FrameLayout getWebContainer() {
        return findViewById(R.id.web_container);
    }

    /**
     * 在弹窗里走登录流程，结果通过 onLoginFinished 告诉页面
     */
    public void showLoginDialog() {
        // A new interface object is made for this call, bound to this dialog's own web view.
        new CommonJsInterface(mActivity, getWebView(), this).showLoginDialogInner(false);
    }

    @Override
    public void showAd(String bottomPosition, String middlePosition) {
        // Same ad flow as the activity, but into the dialog's own bottom container.
        SimpleWebActivity.showAd(mActivity, (FrameLayout) findViewById(R.id.bottomAdContainer), bottomPosition, middlePosition);
    }

    @Override
    public void closeNativeAd() {
        // Views may only be changed on the UI thread, while page calls arrive on a WebView
        // background thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((FrameLayout) findViewById(R.id.bottomAdContainer)).removeAllViews();
            }
        });
    }
}

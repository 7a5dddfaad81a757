/*
 * Centered dialog that loads a protocol page from the given URL into a WebView and is closed
 * through its close icon.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * Shows one protocol page (privacy policy or user agreement) over the protocol dialog.
 */
public class ProtocolIntroDialog extends BaseDialog {

    private String mUrl;
    /**
     * May be null; only the close icon notifies it.
     */
    private OnDialogListener mOnDialogListener;

    public ProtocolIntroDialog(Activity activity, String url, OnDialogListener onDialogListener) {
        super(activity, R.style.BaseAppDialogTheme);
        this.mUrl = url;
        this.mOnDialogListener = onDialogListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol_intro;
    }

    @Override
    public void initView() {
        // Back press can also dismiss the dialog, and that path calls no listener.
        setCancelable(true);
        WebView webView = findViewById(R.id.tv_webview);
        // The page loads when the view is built, using mUrl exactly as given.
        webView.loadUrl(mUrl);
        findViewById(R.id.ivIntroClose).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onClose(ProtocolIntroDialog.this);
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 60dp narrower than the screen, 30dp on each side since it is centered; the
        // height follows the content.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(60f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}

/*
 * Shows a non-cancelable, centered dialog that loads a protocol page into a WebView with a
 * JavaScript bridge named "native", and reports the user's choice through OnDialogListener. The
 * disagree view calls onClose, the agree view calls onConfirm, and the dialog does not dismiss
 * itself, so the listener decides what happens next. Two more text views each open a
 * ProtocolIntroDialog on another protocol URL with callbacks that do nothing. show() marks the
 * window not focusable, shows it, applies immersive full-screen flags to the decor view, then
 * restores focus, while onStart and onStop report page start and end for the same statistics
 * event.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.jsinterface.CommonJsInterface;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

public class ProtocolGuideDialog extends BaseDialog {

    /**
     * Kept for the JavaScript bridge and for the child ProtocolIntroDialog instances opened from
     * the two links.
     */
    private Activity mActivity;
    private OnDialogListener mOnDialogListener;

    public ProtocolGuideDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, R.style.BaseAppDialogTheme);
        this.mActivity = activity;
        this.mOnDialogListener = onDialogListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol_guide;
    }

    @Override
    public void initView() {
        // With cancel disabled the back key cannot close the dialog, so the only way out is
        // through the two buttons and the listener.
        setCancelable(false);

        TextView disagree = findViewById(R.id.tv_disagress);
        TextView agree = findViewById(R.id.tv_agress);
        WebView webView = findViewById(R.id.tv_webview);
        //support javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach CommonJsInterface under the global name "native"; it gets the
        // activity and this WebView.
        webView.addJavascriptInterface(new CommonJsInterface(mActivity, webView, null), "native");

        // A transparent WebView lets the dialog layout's own background show behind the page,
        // including while it is still loading.
        webView.setBackgroundColor(Color.TRANSPARENT);//透明背景
        webView.loadUrl(CommConstants.PROTOCOL_URL1);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one both buttons do nothing.
                if (mOnDialogListener != null) mOnDialogListener.onClose(ProtocolGuideDialog.this);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogListener != null) mOnDialogListener.onConfirm(ProtocolGuideDialog.this);
            }
        });

        TextView tvPrivacy = findViewById(R.id.tvPrivacy);
        TextView tvAgreement = findViewById(R.id.tvAgreement);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a second dialog on top of this one with empty callbacks, so this dialog
                // stays open underneath and keeps waiting for agree or disagree.
                new ProtocolIntroDialog(mActivity, CommConstants.PROTOCOL_URL2, new OnDialogListener() {
                    @Override
                    public void onClose(BaseDialog dialog) {

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolIntroDialog(mActivity, CommConstants.PROTOCOL_URL3, new OnDialogListener() {
                    @Override
                    public void onClose(BaseDialog dialog) {

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        // Looks the WebView up again by id because it is not kept in a field; clearCache(true)
        // also removes disk cache files, and form data is cleared after the window is hidden.
        WebView tv_webview = findViewById(R.id.tv_webview);
        if (tv_webview != null) {
            tv_webview.clearCache(true);
            tv_webview.clearFormData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start is reported with the event code, while onStop passes the enum itself to
        // onPageEnd.
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.userzhengce_page.getEventCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.userzhengce_page);
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Leaves a 40dp margin on each side; for example a 1080px-wide screen at density 3 gives
        // 1080 − 240 = 840px.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // keep the window not focusable while showing, so the system bars stay hidden
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        // The flag must be set before super.show() and cleared only after the immersive flags are
        // applied; reversing the order lets the system bars appear when the window gains focus.
        super.show();
        // 设置窗口全屏、沉浸：在显示窗口之后设置此项
        fullScreenImmersive(getWindow().getDecorView());
        // make the window focusable again
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        // Below KitKat no flags are set, because SYSTEM_UI_FLAG_IMMERSIVE_STICKY needs API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //view不根据系统比例缩小
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    //全屏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Applied to this dialog's decor view, so it only controls the system bars while this
            // window is in front.
            view.setSystemUiVisibility(uiOptions);
        }
    }
}

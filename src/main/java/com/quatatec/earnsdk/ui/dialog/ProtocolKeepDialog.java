/*
 * Centered, non-cancelable dialog that asks a user who refused the protocol to reconsider. Neither
 * button dismisses it; each only reports to the listener, so the caller decides whether to close
 * it.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * Asked after the protocol is refused: "再想想" is onConfirm, "仍不同意" is onClose.
 */
public class ProtocolKeepDialog extends BaseDialog {

    private OnDialogListener mOnDialogListener;

    public ProtocolKeepDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, R.style.BaseAppDialogTheme);
        this.mOnDialogListener = onDialogListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol_keep;
    }

    @Override
    public void initView() {
        // Back press is off, so one of the two buttons must be used.
        setCancelable(false);
        findViewById(R.id.tvKeepStay).setOnClickListener(v -> {
            // With a null listener both buttons do nothing and the dialog stays open.
            if (mOnDialogListener != null) mOnDialogListener.onConfirm(ProtocolKeepDialog.this);
        });
        findViewById(R.id.tvKeepLeave).setOnClickListener(v -> {
            if (mOnDialogListener != null) mOnDialogListener.onClose(ProtocolKeepDialog.this);
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 80dp narrower than the screen, 40dp per side when centered, with its
        // height following the content.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}

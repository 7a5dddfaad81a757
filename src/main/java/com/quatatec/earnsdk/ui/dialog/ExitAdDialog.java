package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * Asked on back in the main screen: "退出" closes the screen, "继续赚钱" stays.
 */
public class ExitAdDialog extends BaseAppDialog {

    public ExitAdDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_exit_ad;
    }

    @Override
    public void initView() {
        setCancelable(true);
        findViewById(R.id.tvExitConfirm).setOnClickListener(v -> {
            if (mOnDialogListener != null) mOnDialogListener.onConfirm(ExitAdDialog.this);
            dismiss();
            mActivity.finish();
        });
        findViewById(R.id.tvExitCancel).setOnClickListener(v -> {
            if (mOnDialogListener != null) mOnDialogListener.onClose(ExitAdDialog.this);
            dismiss();
        });
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams layoutParams) {
    }
}

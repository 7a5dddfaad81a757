package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 答错了：确认复活（onConfirm），关闭进入下一题（onClose）。
 */
public class AnswerErrorDialog extends BaseAppDialog {

    public AnswerErrorDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("回答错误");
        ((TextView) findViewById(R.id.tvContent)).setText("复活后可继续挑战");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("立即复活");
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onConfirm(this);
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onClose(this);
            }
        });
    }
}

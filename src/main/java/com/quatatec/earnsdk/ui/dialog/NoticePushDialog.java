package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提示打开通知权限：确认去设置（onConfirm），关闭（onClose）。
 */
public class NoticePushDialog extends BaseAppDialog {

    public NoticePushDialog(Activity activity, OnDialogListener onDialogListener) {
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
        ((TextView) findViewById(R.id.tvTitle)).setText("开启通知");
        ((TextView) findViewById(R.id.tvContent)).setText("打开通知，红包到账第一时间提醒");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("去开启");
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

package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 网络错误：确认重新加载（onConfirm），关闭（onClose）。
 */
public class NetErrorDialog extends BaseAppDialog {

    public NetErrorDialog(Activity activity, OnDialogListener onDialogListener) {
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
        ((TextView) findViewById(R.id.tvTitle)).setText("网络异常");
        ((TextView) findViewById(R.id.tvContent)).setText("网络连接失败，请检查网络后重试");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("重新加载");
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
